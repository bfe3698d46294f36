/*
 * Reads and writes chat rows in gym_msg_chat and pending notices in gym_msg_sys, opening a
 * SqlDatabase on one shared ImDbHelper for each call. The helper is picked once, from the loginId
 * saved in the eim_login_set preferences at the first getInstance call, and later calls reuse it
 * whatever Context they pass. Queries hand their rows to MsgChatRowMapper, ConversationRowMapper
 * or SysMessageMapper. queryConversations relies on ConversationRowMapper putting friendId into
 * the url field.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorrirel.gym.ui.gim.database.ImDbHelper;
import com.lorrirel.gym.ui.gim.database.SqlDatabase;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.model.RecentMessage;
import com.lorrirel.gym.ui.gim.util.StringHelper;

import java.util.List;

public class MessageDao {

	private static MessageDao instance = null;
	/**
	 * Static and set only by the constructor, so it stays null until getInstance first runs.
	 */
	private static ImDbHelper database = null;

	private MessageDao(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"eim_login_set", 0);
		database = ImDbHelper.getInstance(context,
				preferences.getString("loginId", null));
	}

	public static MessageDao getInstance(Context context) {
		if (instance == null)
			instance = new MessageDao(context);
		return instance;
	}

	public long insertChat(MsgChat msgChat) {
		SqlDatabase db = SqlDatabase.open(database, false);
		ContentValues contentValues = new ContentValues();
		// These three string columns are put only when non-empty, so an empty value leaves the
		// column out of the insert; all the remaining columns are always written.
		if (StringHelper.isNotEmpty(msgChat.getContent()))
			contentValues.put("message",
					StringHelper.nullToEmpty(msgChat.getContent()));
		if (StringHelper.isNotEmpty(msgChat.getFriendName()))
			contentValues.put("friendLoginName",
					StringHelper.nullToEmpty(msgChat.getFriendName()));
		if (StringHelper.isNotEmpty(msgChat.getFriendId()))
			contentValues.put("friendId",
					msgChat.getFriendId());
		contentValues.put("id",
				msgChat.getSenderId());
		contentValues.put("msgCellStyle",
				msgChat.getChatType());
		contentValues.put("createTime",
				msgChat.getCreateTime());
		contentValues
				.put("userId", msgChat.getOwnerId());
		contentValues.put("msgType", msgChat.getMsgType());
		contentValues.put("sendType", msgChat.getSendFlag());
		contentValues.put("contentType",
				msgChat.getReadState());
		return db.insert("gym_msg_chat", contentValues);
	}

	/** Newest first; cp is the 1-based page number, ps the page size. */
	public List<MsgChat> queryChatPage(String fid, String uid, int cp, int ps) {
		// Returns null rather than an empty list when fid is empty; uid is not checked, and a null
		// uid binds as the text "null".
		if (StringHelper.isEmpty(fid))
			return null;
		SqlDatabase db = SqlDatabase.open(database, false);
		String sql = "select _id,createTime,friendId,friendLoginName,id,message,msgCellStyle,msgType,userId,sendType,contentType from gym_msg_chat where friendId=? and userId=? order by createTime desc limit ? ,? ";
		// The offset is (cp - 1) * ps: cp 3 with ps 20 skips 40 rows and returns rows 41 to 60.
		return db.query(new MsgChatRowMapper(this), sql,
				new String[] { fid + "", uid + "", (cp - 1) * ps + "",
						ps + "" });
	}

	public int countChatsByFriend(String fid) {
		if (StringHelper.isEmpty(fid))
			return 0;
		SqlDatabase db = SqlDatabase.open(database, false);
		String sql = "select * from gym_msg_chat where friendId=?";
		return db.queryForInt(sql, new String[] { fid + "" });
	}

	public int deleteChatsByFriendAndUser(String fid, String uid) {
		// Returns 0 without opening the database when either id is empty.
		if (StringHelper.isEmpty(fid) || StringHelper.isEmpty(uid))
			return 0;
		SqlDatabase db = SqlDatabase.open(database, false);
		int count = db.delete("gym_msg_chat", " friendId=? and userId=? ",
				new String[] { fid + "", uid + "" });
		return count;
	}

	/**
	 * Latest message of each friend, each with the number of pending chat
	 * notices from that friend.
	 */
	public List<RecentMessage> queryConversations() {
		SqlDatabase db = SqlDatabase.open(database, false);
		// The join keeps every row whose createTime equals its friend's maximum, so two messages
		// from one friend sharing the newest createTime both come back.
		String sql = "select m.[cid],m.[message],m.[createTime],m.[friendId] from gym_msg_chat  m join (select friendId,max(createTime) as time from gym_msg_chat group by friendId) as tem  on  tem.time=m.createTime and tem.friendId=m.friendId ";
		List<RecentMessage> recents = db.query(
				new ConversationRowMapper(this), sql, null);
		String countSql = "select sid from gym_msg_sys where msgNumber>0 and type=? and fromId=?";
		// Runs one count query per conversation, for type "7" notices whose fromId matches the
		// friendId held in url, and stores the result in width.
		for (RecentMessage recent : recents)
			recent.setWidth(db.queryForInt(countSql, new String[] { "7",
					recent.getUrl() }));
		return recents;
	}

	public void updateFromLoginName(String uid, String mid, String fromLoginName) {
		SqlDatabase db = SqlDatabase.open(database, false);
		ContentValues contentValues = new ContentValues();
		contentValues.put("fromLoginName",
				fromLoginName);
		// Matches on id and userId rather than _id, so every row sharing both values is changed.
		db.update("gym_msg_chat", contentValues,
				"id=? and userId=?",
				new String[] { mid, uid });
	}

	public void updateChatMessage(String uid, String mid, String text) {
		SqlDatabase db = SqlDatabase.open(database, false);
		ContentValues contentValues = new ContentValues();
		contentValues.put("message", text);
		db.update("gym_msg_chat", contentValues,
				"id=? and userId=?",
				new String[] { mid, uid });
	}

	public long deleteChat(String pk) {
		// Deletes by the local _id; an empty key returns 0 without touching the database.
		if (StringHelper.isEmpty(pk))
			return 0;
		SqlDatabase db = SqlDatabase.open(database, false);
		long rows = db.delete("gym_msg_chat",
				"_id=?", new String[] { pk + "" });
		return rows;
	}

	/*
	 * The other names callers use: IMChatService, IncomingMessageListener, SlideMyFriendsActivity,
	 * AddUserMsgDetailActivity and the chat screens.
	 */
	public long insert(MsgChat msgChat) {
		return insertChat(msgChat);
	}

	public int deleteMessages(String fid, String uid) {
		return deleteChatsByFriendAndUser(fid, uid);
	}

	public int deleteByFromAndTo(String fid, String uid) {
		return deleteChatsByFriendAndUser(fid, uid);
	}

	public int removeConversation(String fid, String uid) {
		return deleteChatsByFriendAndUser(fid, uid);
	}

	public long deleteMessageById(String pk) {
		return deleteChat(pk);
	}

	/** Puts a text row (chat type 7) from uid into the conversation with fid, dated now. */
	public long addSystemMessage(String uid, String fid, String text) {
		MsgChat msgChat = new MsgChat();
		msgChat.setCreateTime(System.currentTimeMillis());
		msgChat.setFriendId(Long.valueOf(fid).longValue());
		msgChat.setSenderId(Long.valueOf(uid).longValue());
		msgChat.setOwnerId(Long.valueOf(uid).longValue());
		msgChat.setContent(text);
		msgChat.setChatType(0);
		msgChat.setMsgType(7);
		msgChat.setSendFlag(1);
		msgChat.setReadState(1);
		return insertChat(msgChat);
	}

	public List<ChatMessage> querySystemMessages(String uid) {
		SqlDatabase db = SqlDatabase.open(database, false);
		// Keeps only type "7" notices with msgNumber above zero, the same filter
		// queryConversations counts per friend.
		String sql = "select * from gym_msg_sys where uId=? and type=? and msgNumber>0";
		List<ChatMessage> notices = db.query(new SysMessageMapper(this),
				sql,
				new String[] { uid + "", "7" });
		return notices;
	}

}
