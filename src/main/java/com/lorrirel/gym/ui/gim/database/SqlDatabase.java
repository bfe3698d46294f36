/*
 * Each public operation opens a database, runs one statement or query, and closes the database,
 * and the cursor if any, in finally, so nothing stays open after a call returns or throws.
 * Read-only instances open a fresh helper's readable database; others go through
 * ImDbHelper.getDatabase. Row queries map each row through a caller-supplied RowMapper, and the
 * scalar queries read column 0 of the first row.
 */
package com.lorrirel.gym.ui.gim.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL模板: 每次操作从ImDbHelper取得数据库, 操作完成后关闭
 */
public class SqlDatabase {

	/** Maps the cursor's current row to one object. */
	public interface RowMapper {
		/**
		 * rowNum is the cursor position, starting at 0.
		 */
		Object mapRow(Cursor cursor, int rowNum);
	}

	private final ImDbHelper helper;
	private final boolean readOnly;

	private SqlDatabase(ImDbHelper helper, boolean readOnly) {
		this.helper = helper;
		this.readOnly = readOnly;
	}

	public static SqlDatabase open(ImDbHelper helper, boolean readOnly) {
		return new SqlDatabase(helper, readOnly);
	}

	private SQLiteDatabase database() {
		// Both branches build a new helper on every call, so each operation gets its own database
		// object to close.
		return readOnly ? helper.newHelper().getReadableDatabase() : helper.getDatabase();
	}

	public long insert(String table, ContentValues values) {
		SQLiteDatabase db = database();
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the
			// database is closed before the caller gets the value.
			return db.insert(table, null, values);
		} finally {
			helper.closeDatabaseAndCursor(db, null);
		}
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		SQLiteDatabase db = database();
		try {
			return db.update(table, values, where, args);
		} finally {
			helper.closeDatabaseAndCursor(db, null);
		}
	}

	public int updateRow(String table, String id, ContentValues values) {
		// Returns the number of rows whose _id column equals id.
		return update(table, values, "_id=?", new String[] { id });
	}

	public int delete(String table, String where, String[] args) {
		SQLiteDatabase db = database();
		try {
			return db.delete(table, where, args);
		} finally {
			helper.closeDatabaseAndCursor(db, null);
		}
	}

	public int deleteRow(String table, String id) {
		return delete(table, "_id=?", new String[] { id });
	}

	public void execSql(String sql) {
		SQLiteDatabase db = database();
		try {
			db.execSQL(sql);
		} finally {
			helper.closeDatabaseAndCursor(db, null);
		}
	}

	/** Every row, mapped. */
	@SuppressWarnings("unchecked")
	public <T> List<T> query(RowMapper mapper, String sql, String[] args) {
		SQLiteDatabase db = database();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			List<T> list = new ArrayList<T>();
			while (cursor.moveToNext()) {
				// The unchecked cast cannot check T, so a mapper returning another type fails only
				// later, where the caller uses the element.
				list.add((T) mapper.mapRow(cursor, cursor.getPosition()));
			}
			return list;
		} finally {
			// Closes the database, then the cursor; both happen even when the mapper throws.
			helper.closeDatabaseAndCursor(db, cursor);
		}
	}

	public <T> List<T> queryList(RowMapper mapper, String sql, String[] args) {
		return query(mapper, sql, args);
	}

	/** The first row, mapped; null when there is no row. */
	@SuppressWarnings("unchecked")
	public <T> T queryOne(RowMapper mapper, String sql, String[] args) {
		SQLiteDatabase db = database();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			return cursor.moveToFirst() ? (T) mapper.mapRow(cursor, 0) : null;
		} finally {
			helper.closeDatabaseAndCursor(db, cursor);
		}
	}

	/**
	 * For "select * ..." the number of rows; otherwise the first column of the first row as an int
	 * (0 when there is no row or the value is null).
	 */
	public int queryForInt(String sql, String[] args) {
		SQLiteDatabase db = database();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			// The test is on the text alone: " SELECT * FROM t" counts rows, but "select count(*)
			// from t", or "select  *" with two spaces, takes the first-column path.
			if (sql.trim().toLowerCase().startsWith("select *")) {
				return cursor.getCount();
			}
			// No row and a NULL first column both give 0.
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
		} finally {
			helper.closeDatabaseAndCursor(db, cursor);
		}
	}

	public int queryInt(String sql, String[] args) {
		return queryForInt(sql, args);
	}

	/** The first column of the first row; null when there is no row. */
	public String queryString(String sql, String[] args) {
		SQLiteDatabase db = database();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			// A NULL first column also gives null, so null does not tell an empty result from a
			// NULL value.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			helper.closeDatabaseAndCursor(db, cursor);
		}
	}
}
