/*
 * Thin subclass of the library DatabaseHelper that exposes its open() and close() as
 * createDatabase and closeDatabase and passes the constructor arguments straight through.
 */
package com.lorrirel.gym.db;

import android.content.Context;

import com.cyrevia.app.c.DatabaseHelper;

public class GymDatabaseHelper extends DatabaseHelper {

	public GymDatabaseHelper(Context context, String databaseName, String dbPackage, int rawResId) {
		super(context, databaseName, dbPackage, rawResId);
	}

	public void createDatabase() {
		open();
	}

	public void closeDatabase() {
		close();
	}
}
