package com.lorrirel.gym.ui.gim.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.point.Dbhelper;

import java.io.File;

public abstract class BaseDatabaseHelper {
	private static final String TAG = BaseDatabaseHelper.class.getSimpleName();
	private final Context context;
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;

	private SQLiteDatabase database = null;
	private boolean initializing = false;

	public BaseDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		if (version < 1)
			throw new IllegalArgumentException("Version must be >= 1, was "
					+ version);

		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	/**
	 * 打开可写数据库
	 * */
	public synchronized SQLiteDatabase getWritableDatabase() {

		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException(
					"getWritableDatabase called recursively");
		}

		SQLiteDatabase db = null;
		try {
			try {
				initializing = true;
				if (name == null) {
					db = SQLiteDatabase.create(null);
				} else {
					// 判断外部存储卡的可用性
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						db = SQLiteDatabase.openOrCreateDatabase(
								getDatabaseFile(name).getPath(), factory);
					} else {
						/**如果外部存储卡不可用，使用默认数据库*/
						db = Dbhelper.getInstens(context).getWritableDatabase();
					}
				}

				int version_ = db.getVersion();
				if (version_ != version) {
					db.beginTransaction();
					try {
						if (version_ == 0) {
							onCreate(db);
						} else {
							onUpgrade(db, version_, version);
						}
						db.setVersion(version);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
				onOpen(db);

			} catch (Exception e) {
				/**数据库打开失败，使用默认数据库*/
				if (db != null) {
					db.close();
				}
				db = Dbhelper.getInstens(context).getWritableDatabase();
				int version_ = db.getVersion();
				if (version_ != version) {
					db.beginTransaction();
					try {
						if (version_ == 0) {
							onCreate(db);
						} else {
							onUpgrade(db, version_, version);
						}
						db.setVersion(version);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
				onOpen(db);
			}
		} catch (Throwable t) {
			initializing = false;
			if (db != null) {
				db.close();
			}
			throw t;
		}

		initializing = false;

		if (database != null) {
			try {
				database.close();
			} catch (Exception e) {
			}
		}

		database = db;

		return database;
	}

	/**
	 * Get a readable database; if the writable database cannot be opened,
	 * the existing database file is opened directly.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {

		if (database != null && database.isOpen()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException(
					"getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (name == null)
				throw e; // Can't open a temp database read-only!
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;

			String path = getDatabaseFile(name).getPath();
			db = SQLiteDatabase.openDatabase(path, factory,
					SQLiteDatabase.OPEN_READONLY);

			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database"
						+ " from version " + db.getVersion() + " to "
						+ version + ": " + path);
			}

			onOpen(db);
			Log.w(TAG, "Opened " + name + " in read-only mode");

			database = db;
			return database;

		} finally {
			initializing = false;
			if (db != null && db != database)
				db.close();
		}
	}

	/**
	 * Close any open database object.
	 */
	public synchronized void close() {

		if (initializing)
			throw new IllegalStateException("Closed during initialization");

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * Called when the database is created for the first time. This is where
	 * the creation of tables and the initial population of the tables
	 * should happen.
	 * 
	 * @param db
	 *            The database.
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called when the database needs to be upgraded. The implementation
	 * should use this method to drop tables, add tables, or do anything
	 * else it needs to upgrade to the new schema version.
	 * 
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	/**
	 * Called when the database has been opened. The implementation should
	 * check {@link SQLiteDatabase#isReadOnly} before updating the database.
	 * 
	 * @param db
	 *            The database.
	 */
	public void onOpen(SQLiteDatabase db) {
	}

	public File getDatabaseFile(String name) {
		File file = null;
		// 判断外部存储卡的可用性
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String dir = context.getString(R.string.dir)
					+ context.getString(R.string.db_dir) + "/";
			String path = context.getFilesDir().getAbsolutePath() + dir;// 应用私有目录
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			file = new File(path + name);
		} else {
			file = context.getDatabasePath(name);
		}
		return file;
	}
}
