/*
 * Stores and looks up server replies in the gym_cache table through one shared Dbhelper.
 * getGymCache and getCacheByType both go through query, which sorts matches by time, newest first,
 * and keeps one row. saveGymCache always inserts and never replaces, so rows with the same type
 * and contentId pile up, and lookups return the one with the largest time. updateDataById rewrites
 * an existing row, so it needs the id that query filled in.
 */
package com.lorrirel.gym.db.table.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorrirel.gym.beans.point.Dbhelper;
import com.lorrirel.gym.db.dao.GymDbConstants;

/**
 * 缓存管理: reads and writes the server replies kept in table gym_cache (_id, contentId, jsonStr,
 * type, time), which Dbhelper creates. A lookup gives the newest row that matches, or null.
 */
public class CacheManager {

	/**
	 * Made on the first getInstance call and kept for the life of the process.
	 */
	private static CacheManager instance;

	private Dbhelper dbhelper;

	private CacheManager(Context context) {
		dbhelper = Dbhelper.getInstens(context);
	}

	/**
	 * The method is synchronized, so two threads making the first call still build one instance.
	 * Only the first caller's context reaches Dbhelper.getInstens, and later context arguments are
	 * ignored.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	public GymCache getGymCache(int type, String contentId) {
		return query("type=? and contentId=?", new String[] { String.valueOf(type), contentId });
	}

	public GymCache getCacheByType(int type) {
		return query("type=?", new String[] { String.valueOf(type) });
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long saveGymCache(GymCache cache) {
		return dbhelper.getWritableDatabase().insert(GymDbConstants.TABLE_CACHE, null, toValues(cache));
	}

	/**
	 * Returns how many rows changed, which is 0 when no row has that id. A cache whose id is null
	 * turns into the argument "null", which matches no row.
	 */
	public int updateDataById(GymCache cache) {
		return dbhelper.getWritableDatabase().update(GymDbConstants.TABLE_CACHE, toValues(cache), "_id=?",
				new String[] { String.valueOf(cache.getId()) });
	}

	private GymCache query(String selection, String[] args) {
		GymCache cache = null;
		Cursor cursor = dbhelper.getReadableDatabase().query(GymDbConstants.TABLE_CACHE,
				new String[] { "_id", "contentId", "jsonStr", "type", "time" }, selection, args, null, null, "time desc", "1");
		if (cursor.moveToFirst()) {
			cache = new GymCache();
			cache.setId(cursor.getLong(0));
			cache.setContentId(cursor.getString(1));
			cache.setJsonStr(cursor.getString(2));
			cache.setType(cursor.getInt(3));
			cache.setTime(cursor.getLong(4));
		}
		cursor.close();
		return cache;
	}

	/**
	 * _id is left out, so insert lets SQLite assign it and update never changes it.
	 */
	private ContentValues toValues(GymCache cache) {
		ContentValues values = new ContentValues();
		values.put("contentId", cache.getContentId());
		values.put("jsonStr", cache.getJsonStr());
		values.put("type", cache.getType());
		values.put("time", cache.getTime());
		return values;
	}
}
