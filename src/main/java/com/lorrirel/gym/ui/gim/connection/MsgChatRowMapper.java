/*
 * Turns one gym_msg_chat cursor row, as selected by MessageDao.queryChatPage, into a MsgChat;
 * mapRow just delegates to readChat.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.database.Cursor;

import com.lorrirel.gym.ui.gim.database.SqlDatabase.RowMapper;
import com.lorrirel.gym.ui.gim.model.MsgChat;

class MsgChatRowMapper implements RowMapper {

	final MessageDao dao;

	MsgChatRowMapper(MessageDao dao) {
		this.dao = dao;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readChat(cursor, rowNum);
	}

	/**
	 * Every column read here must be in the query's select list, because getColumnIndex returns -1
	 * for a missing column and reading at index -1 throws.
	 */
	public MsgChat readChat(Cursor cursor, int rowNum) {
		MsgChat chat = new MsgChat();
		chat.setCid(cursor.getString(cursor
				.getColumnIndex("_id")));
		// Numeric columns are read as text and then parsed, so a null or non-numeric value throws
		// NumberFormatException out of readChat.
		chat.setCreateTime(Long.valueOf(cursor.getString(cursor
				.getColumnIndex("createTime"))));
		chat.setFriendId(Long.valueOf(cursor.getString(cursor
				.getColumnIndex("friendId"))));
		chat.setFriendName(cursor.getString(cursor
				.getColumnIndex("friendLoginName")));
		chat.setSenderId(Long.valueOf(cursor.getString(cursor
				.getColumnIndex("id"))));
		chat.setContent(cursor.getString(cursor
				.getColumnIndex("message")));
		chat.setChatType(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("msgCellStyle"))));
		chat.setMsgType(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("msgType"))));
		chat.setOwnerId(Long.valueOf(cursor.getString(cursor
				.getColumnIndex("userId"))));
		chat.setSendFlag(cursor.getInt(cursor
				.getColumnIndex("sendType")));
		chat.setReadState(cursor.getInt(cursor
				.getColumnIndex("contentType")));
		return chat;
	}

}
