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
		m.setRowId(cursor.getString(cursor.getColumnIndex("_id")));
		m.setFromId(cursor.getString(cursor.getColumnIndex("fromId")));
		m.setFromLoginName(cursor.getString(cursor.getColumnIndex("fromLoginName")));
		m.setToId(cursor.getString(cursor.getColumnIndex("toId")));
		m.setToLoginName(cursor.getString(cursor.getColumnIndex("toLoginName")));
		m.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		m.setId(cursor.getString(cursor.getColumnIndex("id")));
		m.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		m.setShowImage(cursor.getString(cursor.getColumnIndex("showImage")));
		m.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
		m.setType(cursor.getInt(cursor.getColumnIndex("type")));
		m.setMsgNumber(cursor.getInt(cursor.getColumnIndex("msgNumber")));
		m.setOtherMsg(cursor.getString(cursor.getColumnIndex("otherMsg")));
		m.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
		return m;
	}
}
