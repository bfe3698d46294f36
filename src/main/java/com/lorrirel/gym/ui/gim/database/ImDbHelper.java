/*
 * Process-wide holder of a context and a database name from which SQLite helpers are built. Each
 * getDatabase call creates a new GymDatabaseHelper and opens it writable, so callers own and must
 * close every database they get.
 */
package com.lorrirel.gym.ui.gim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ImDbHelper {
	private static ImDbHelper instance = null;
	private Context context = null;
	private int version = 1;
	private String dbName;

	private ImDbHelper(Context context) {
		this.context = context;
	}

	public static ImDbHelper getInstance(Context context, String dbName) {
		if (instance == null) {
			instance = new ImDbHelper(context);
		}
		// dbName is overwritten on every call, so the last caller's name applies to all later
		// opens, while the context stays the one from the first call.
		instance.dbName = dbName;
		return instance;
	}

	/**
	 * 关闭SQLiteDatabase和Cursor
	 * */
	public void closeDatabaseAndCursor(SQLiteDatabase db, Cursor cursor) {
		if (db != null)
			db.close();
		if (cursor != null)
			cursor.close();
	}

	/**
	 * 强制获取可读写数据库，注意及时关闭SQLiteDatabase
	 * 
	 * @return SQLiteDatabase 可读写数据库
	 */
	public SQLiteDatabase getDatabase() {
		return newHelper().getWritableDatabase();
	}

	public GymDatabaseHelper newHelper() {
		return new GymDatabaseHelper(context, dbName, null, version);
	}

}
