/*
 * Single SQLiteOpenHelper over the database file "datebase.db" at version 1. On first creation,
 * onCreate builds six tables: classtable3 for track points, whose columns mirror the fields of
 * MovePoint, then im_msg_his, im_notice, gym_msg_sys, gym_msg_chat and gym_cache. Each statement
 * uses "if not exists", so running it again over existing tables does not fail.
 */
package com.lorrirel.gym.beans.point;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的创建
 * 
 */
public class Dbhelper extends SQLiteOpenHelper {

	/**
	 * Shared instance created lazily by getInstens; once set, it stays for the life of the
	 * process.
	 */
	private static Dbhelper dbhelper = null;
	/*
	 * 静态的获取单例的方式
	 */
	public static Dbhelper getInstens(Context context) {
		// Only the first call builds the helper, with that call's context. Later calls return the
		// same object whatever context they pass.
		if (dbhelper == null) {
			dbhelper = new Dbhelper(context);
		}
		return dbhelper;
	}

	/**
	 * Private, so instances come only from getInstens. The null cursor factory gives SQLite's
	 * default cursors.
	 */
	private Dbhelper(Context context) {
		super(context, "datebase.db", null, 1);
	}

	/*
	 * 实现了数据库表的创建的问题
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 运动轨迹点表
		db.execSQL("create table if not exists classtable3(_id INTEGER PRIMARY KEY,"
				+ "classtabledata text,"
				+ "time long,"
				+ "accuracy nvarchar,"
				+ "speed nvarchar,"
				+ "bearing nvarchar,"
				+ "provider nvarchar,"
				+ "distance nvarchar,"
				+ "pointStatus nvarchar,"
				+ "heat nvarchar,"
				+ "moveType nvarchar,"
				+ "pace nvarchar,"
				+ "sendUId nvarchar," // 关联上传后的轨迹,UserExercise.id
				+ "recordId long," // 前台id，一次活动中产生的记录为一组
				+ "exerciseTime long," // 一次activity中轨迹点所用时间
				+ "highest nvarchar," // 轨迹点高程
				+ "pauseStartTime long," // 暂停时间
				+ "pauseTime long" // 暂停时间总和
				+ ")");
		/**
		 * 数据库表的创建
		 */
		db.execSQL("create table if not exists im_msg_his (" + "_id INTEGER PRIMARY KEY,"
				+ "content NVARCHAR," + "msg_from NVARCHAR, " + "msg_to NVARCHAR, " + "msg_time TEXT, "
				+ "msg_type INTEGER);");
		// In the type column, 1 marks a system notice and 2 a new friend. By the trailing note,
		// status records whether a notice was accepted, meaning deleted, or ignored, meaning
		// hidden.
		db.execSQL("create table if not exists im_notice  ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "type INTEGER," // 1:系统公告，2:新朋友
				+ "title NVARCHAR, " + "content NVARCHAR, " + "notice_from NVARCHAR, "
				+ "notice_to NVARCHAR, " + "notice_time TEXT, " + "status INTEGER)"); // 接受就删除，忽略就隐藏

		// Holds system and friend messages; type holds the business kind as text, and createTime
		// is stored as LONG.
		db.execSQL("create table if not exists gym_msg_sys (" + "_id  INTEGER PRIMARY KEY," + "fromId NVARCHAR,"
				+ "fromLoginName NVARCHAR," + "toId NVARCHAR," + "toLoginName NVARCHAR," + "message NVARCHAR,"
				+ "id NVARCHAR," + " title NVARCHAR," + "showImage NVARCHAR," + "createTime LONG," + "type NVARCHAR,"
				+ "msgNumber NVARCHAR," + "otherMsg TEXT," + "contentType INTEGER)");// type
																						// 业务类型：公告，好友消息

		db.execSQL("create table if not exists gym_msg_chat ("
				+ "_id INTEGER PRIMARY KEY," 
				+ "createTime LONG," 
				+ "friendId NVARCHAR,"
				+ "friendLoginName NVARCHAR," 
				+ "id NVARCHAR," 
				+ "message NVARCHAR," 
				+ "msgCellStyle NVARCHAR," 
				+ "msgType NVARCHAR," 
				+ "userId NVARCHAR," 
				+ "sendType INTEGER,"
				+ "contentType INTEGER)");

		// Cache rows: JSON text keyed by contentId and an integer type, stamped with a LONG time.
		db.execSQL("create table if not exists gym_cache ("
				+ "_id INTEGER PRIMARY KEY," 
				+ "contentId NVARCHAR,"
				+ "jsonStr TEXT,"
				+ "type Integer,"
				+ "time LONG)");
		
	}

	/**
	 * Runs no statements, so raising the version passed in the constructor leaves existing tables
	 * exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
