/*
 * Defines the messaging and cache schema for BaseDatabaseHelper: the base opens the database file,
 * and when the stored version is 0 it runs onCreate inside a transaction before setting the
 * version.
 */
package com.lorrirel.gym.ui.gim.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库创建类
 */
public class GymDatabaseHelper extends BaseDatabaseHelper {

	/**
	 * The base rejects versions below 1 and opens an in-memory database when name is null.
	 */
	public GymDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All five tables have an autoincrement _id; under SQLite's affinity rules, NVARCHAR
		// columns get TEXT affinity and LONG columns get NUMERIC affinity.
		db.execSQL("CREATE TABLE [im_msg_his] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "[content] NVARCHAR, "
				+ "[msg_from] NVARCHAR, "
				+ "[msg_to] NVARCHAR, "
				+ "[msg_time] TEXT, "
				+ "[msg_type] INTEGER);");
		db.execSQL("CREATE TABLE [im_notice] "
				+ " ([_id] INTEGER NOT NULL "
				+ " PRIMARY KEY AUTOINCREMENT, "
				+ "[type] INTEGER, [title] NVARCHAR, [content] NVARCHAR, "
				+ "[notice_from] NVARCHAR, [notice_to] NVARCHAR, "
				+ "[notice_time] TEXT, "
				+ "[status] INTEGER);");

		db.execSQL("CREATE TABLE [gym_msg_sys] ("
				+ "[_id]  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "[fromId] NVARCHAR," + "[fromLoginName] NVARCHAR,"
				+ "[toId] NVARCHAR," + "[toLoginName] NVARCHAR,"
				+ "[message] NVARCHAR," + "[id] NVARCHAR, "
				+ "[title] NVARCHAR,"
				+ "[showImage] NVARCHAR," + "[createTime] LONG,"
				+ "[type] NVARCHAR," + "[msgNumber] NVARCHAR,"
				+ "[otherMsg] TEXT," + "[contentType] INTEGER"
				+ ");");

		db.execSQL("CREATE TABLE [gym_msg_chat] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "[createTime] LONG,"
				+ "[friendId] NVARCHAR,"
				+ "[friendLoginName] NVARCHAR,"
				+ "[id] NVARCHAR,"
				+ "[message] NVARCHAR,"
				+ "[msgCellStyle] NVARCHAR,"
				+ "[msgType] NVARCHAR,"// 消息类型
				+ "[userId] NVARCHAR," + "[sendType] INTEGER,"
				+ "[contentType] INTEGER" + ");");
		
		db.execSQL("CREATE TABLE [gym_cache] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "[contentId] NVARCHAR,"
				+ "[jsonStr] TEXT,"
				+ "[type] Integer,"
				+ "[time] LONG"
				+ ");");
	}

	/**
	 * Empty: when the stored version differs from the requested one and is not 0, the base calls
	 * this and then stamps the new version, so existing tables keep their old schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Adds nothing to the base's empty onOpen.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
