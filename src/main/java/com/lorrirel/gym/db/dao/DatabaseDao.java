package com.lorrirel.gym.db.dao;

import android.content.Context;

/**
 * Base of the gym_db.db DAOs: GymDbConstants under the name its subclasses use.
 */
public class DatabaseDao extends GymDbConstants {

	public DatabaseDao(Context context) {
		super(context);
	}
}
