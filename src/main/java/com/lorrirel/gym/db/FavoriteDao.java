/*
 * Wraps one writable SQLite database that holds an article table and a favorite table of article
 * ids. It offers deletes, existence and count queries, and manual transaction control on that
 * database. The constructor creates the nested open helper and opens the database at once, and the
 * query methods then use that handle until close() releases it. Values are bound as query
 * arguments rather than pasted into the SQL.
 */
package com.lorrirel.gym.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDao {

	private static String favoriteTable = "favorite";

	private static String articleTable = "article";

	private ArticleDbHelper dbHelper;

	private SQLiteDatabase database;

	private String[] articleColumns = { "wid", "uid", "postuser", "follow",
			"Comnum", "Pnum", "Collectnum", "wpla", "isfollow", "followID",
			"postip", "posttime", "content", "city", "gid", "savedtime",
			"time", "imgsmall", "imgbig", "imgnormal", "url", "cat", "tag",
			"hasimg" };

	public FavoriteDao(Context context) {
		dbHelper = new ArticleDbHelper(context);
		// Opened eagerly, because the query methods use database directly and never open it
		// themselves.
		ensureDatabase();
	}

	/**
	 * 保证数据库为可用状态
	 */
	private void ensureDatabase() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public void close() {
		if (null != database) {
			this.database.close();
			// Nulled after closing. Only the constructor calls ensureDatabase, so an instance is
			// not reopened after close().
			this.database = null;
		}
	}

	/**
	 * 通过TAG删除记录
	 */
	public int deleteArticlesByTag(String tag) {
		// String.valueOf turns a null tag into the text "null", so a null argument matches only
		// rows whose tag is that literal text. Returns the number of rows removed, or 0 when none
		// match.
		return database.delete(articleTable, "tag=?", new String[] { String.valueOf(tag) });
	}

	public int deleteFavorite(String wid) {
		return database.delete(favoriteTable, "wid=?", new String[] { String.valueOf(wid) });
	}

	public boolean isFavorite(String wid) {
		Cursor cursor = database.query(favoriteTable, new String[] { "wid" },
				"wid=?", new String[] { String.valueOf(wid) }, null, null, null);
		try {
			// wid is the favorite table's primary key, so at most one row comes back, and
			// moveToNext is true exactly when that row exists.
			return cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 返回给定TAG的记录数
	 */
	public int countArticlesByTag(String tag) {
		Cursor cursor = database.query(articleTable, articleColumns, "tag= ?",
				new String[] { tag }, null, null, null);
		try {
			// getCount gives the number of matching rows, or 0 for an unknown tag. The finally
			// block closes the cursor even on the return path.
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Call these in order: beginTransaction, then setTransactionSuccessful once all writes
	 * succeed, then endTransaction in a finally block. endTransaction commits only if
	 * setTransactionSuccessful was called; otherwise it rolls back.
	 */
	public void beginTransaction(){
		database.beginTransaction();
	}
	
	public void setTransactionSuccessful(){
		database.setTransactionSuccessful();
	}
	
	public void endTransaction(){
		database.endTransaction();
	}

	/**
	 * Open helper for the database file named by DB_NAME. It creates both tables on first open and
	 * rebuilds the article table on a version change.
	 */
	private static class ArticleDbHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "MiCo";
		private static final int DB_VERSION = 1;

		private static final String COLUMN_WID = "wid";
		private static final String COLUMN_UID = "uid";
		private static final String COLUMN_POSTUSER = "postuser";
		private static final String COLUMN_FOLLOW = "follow";
		private static final String COLUMN_COMNUM = "Comnum";
		private static final String COLUMN_PNUM = "Pnum";
		private static final String COLUMN_COLLECTNUM = "Collectnum";
		private static final String COLUMN_WPLA = "wpla";
		private static final String COLUMN_ISFOLLOW = "isfollow";
		private static final String COLUMN_FOLLOW_ID = "followID";
		private static final String COLUMN_POSTIP = "postip";
		private static final String COLUMN_POSTTIME = "posttime";
		private static final String COLUMN_CONTENT = "content";
		private static final String COLUMN_CITY = "city";
		private static final String COLUMN_GID = "gid";
		private static final String COLUMN_IMG_SMALL = "imgsmall";
		private static final String COLUMN_IMG_BIG = "imgbig";
		private static final String COLUMN_IMG_NORMAL = "imgnormal";
		private static final String COLUMN_SAVED_TIME = "savedtime";
		private static final String COLUMN_TIME = "time";
		private static final String COLUMN_TAG = "tag";
		private static final String COLUMN_URL = "url";
		private static final String COLUMN_CAT = "cat";
		private static final String COLUMN_HAS_IMG = "hasimg";

		private static final String CREATE_TABLE_SQL = "CREATE TABLE "
				+ articleTable + " ( " + COLUMN_WID
				+ " VARCHAR(255) PRIMARY KEY, " + COLUMN_UID + " TEXT, "
				+ COLUMN_POSTUSER + " TEXT, " + COLUMN_FOLLOW + " TEXT, "
				+ COLUMN_COMNUM + " TEXT, " + COLUMN_PNUM + " TEXT, "
				+ COLUMN_COLLECTNUM + " TEXT, " + COLUMN_WPLA + " TEXT, "
				+ COLUMN_ISFOLLOW + " TEXT, " + COLUMN_FOLLOW_ID + " TEXT, "
				+ COLUMN_POSTIP + " TEXT, " + COLUMN_POSTTIME + " TEXT, "
				+ COLUMN_CONTENT + " TEXT, " + COLUMN_CITY + " TEXT, "
				+ COLUMN_GID + " TEXT, " + COLUMN_SAVED_TIME + " LONG, "
				+ COLUMN_TIME + " TEXT, " + COLUMN_IMG_SMALL + " TEXT, "
				+ COLUMN_IMG_BIG + " TEXT, " + COLUMN_IMG_NORMAL + " TEXT, "
				+ COLUMN_URL + " TEXT, " + COLUMN_CAT + " TEXT, " + COLUMN_TAG
				+ " TEXT, " + COLUMN_HAS_IMG + " TEXT);";

		private static final String CREATE_FAVORITE_TABLE_SQL = "CREATE TABLE "
				+ favoriteTable + " ( " + COLUMN_WID + " VARCHAR(255) PRIMARY KEY);";

		private static final String DROP_TABLE_SQL = "drop table if exists "
				+ articleTable;

		public ArticleDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public ArticleDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both statements share one try, so if the first fails the second is skipped, and the
			// caught SQLException is dropped.
			try {
				db.execSQL(CREATE_TABLE_SQL);
				db.execSQL(CREATE_FAVORITE_TABLE_SQL);
			} catch (SQLException sex) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				db.execSQL(DROP_TABLE_SQL);
			} catch (SQLException sex) {
			}
			// Only the article table is dropped. Recreating it succeeds, then creating the
			// still-existing favorite table throws and is swallowed in onCreate, so saved
			// favorites survive an upgrade.
			onCreate(db);
		}
	}
}
