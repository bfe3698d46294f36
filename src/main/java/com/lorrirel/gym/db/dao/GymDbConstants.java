/*
 * Holds the table names and the static database helper and handle shared by every DAO that extends
 * this class. The context constructor replaces the shared helper, and openDatabase opens through
 * it and stores the handle. closeDatabase drops that handle, while closeKeepReference keeps it.
 */
package com.lorrirel.gym.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorrirel.gym.R;
import com.lorrirel.gym.db.GymDatabaseHelper;

public class GymDbConstants {
	
	public static String DB_NAME = "gym_db.db";
	public static String DB_PACKAGE = "com.lorrirel.gym";
	public static int DB_RAW_RES_ID = R.raw.gym_db;
	
	public static GymDatabaseHelper dbHelper;
	public static SQLiteDatabase database;
	
	public static String TABLE_LIST = "gym_list";
	public static String TABLE_COMBO = "gym_combo";
	public static String TABLE_INFO = "gym_info";
	public static String TABLE_MAP_IMAGE = "gym_mapimage";
	public static String TABLE_CACHE = ("gym_cache");
	public static String TABLE_CACHE_LIST = "gym_cache_list";
	public static String TABLE_TRACKPOINT = "gym_trackpoint";
	public static String TABLE_CHAT_USER = "gym_chatuser";
	
	/**
	 * 只初始化
	 */
	public GymDbConstants() {
	}
	
	public GymDbConstants(Context context) {
		dbHelper = new GymDatabaseHelper(context, DB_NAME, DB_PACKAGE, DB_RAW_RES_ID);
	}
	
	/**
	 * 关闭数据库并销毁引用
	 */
	public static void closeDatabase() {
		if (null != database) {
			database.close();
			database = null;
		}
	}

	/**
	 * 使用数据库
	 */
	public static void openDatabase() {
		// Needs a prior GymDbConstants(Context) call, since only that constructor sets dbHelper.
		dbHelper.open();
		database = dbHelper.getDatabase();
	}
	
	/**
	 * 关闭数据库并保留引用
	 */
	public static void closeKeepReference() {
		if (database != null) {
			// The closed handle stays non-null, so callers must run openDatabase again before
			// querying.
			database.close();
		}
	}
}
