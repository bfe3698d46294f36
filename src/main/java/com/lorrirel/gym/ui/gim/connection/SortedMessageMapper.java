/*
 * Maps one row of a message query cursor to a ChatMessage and serves as the row callback for
 * SqlDatabase queries. Each column is found by name on the current row and copied into one
 * ChatMessage field; type, msgNumber and contentType are read as ints and the rest as strings.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.database.Cursor;

import com.lorrirel.gym.ui.gim.database.SqlDatabase;
import com.lorrirel.gym.ui.gim.model.ChatMessage;

class SortedMessageMapper implements SqlDatabase.RowMapper{
	final SysMessageDao store;

	SortedMessageMapper(final SysMessageDao store) {
		this.store = store;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		// Hands the typed result of readMessage back through the Object-returning interface.
		return readMessage(cursor, rowNum);
	}

	public ChatMessage readMessage(Cursor cursor, int rowNum) {
		final ChatMessage m = new ChatMessage();
		// getColumnIndex gives -1 for a column the query did not select, so the query must include
		// all fourteen columns named here.
		m.setTitle(cursor.getString(cursor.getColumnIndex("_id")));
		m.setSender(cursor.getString(cursor.getColumnIndex("fromId")));
		m.setReceiver(cursor.getString(cursor.getColumnIndex("fromLoginName")));
		m.setContent(cursor.getString(cursor.getColumnIndex("toId")));
		m.setExtra(cursor.getString(cursor.getColumnIndex("toLoginName")));
		m.setThumb(cursor.getString(cursor.getColumnIndex("message")));
		m.setUrl(cursor.getString(cursor.getColumnIndex("id")));
		m.setExt(cursor.getString(cursor.getColumnIndex("title")));
		m.setFileName(cursor.getString(cursor.getColumnIndex("showImage")));
		m.setTime(cursor.getString(cursor.getColumnIndex("createTime")));
		m.setUnreadCount(cursor.getInt(cursor.getColumnIndex("type")));
		m.setReplyCount(cursor.getInt(cursor.getColumnIndex("msgNumber")));
		m.setRemark(cursor.getString(cursor.getColumnIndex("otherMsg")));
		m.setState(cursor.getInt(cursor.getColumnIndex("contentType")));
		return m;
	}
}
