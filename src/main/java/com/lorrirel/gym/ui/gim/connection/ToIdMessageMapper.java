/*
 * Builds a ChatMessage from the cursor's current row and acts as a SqlDatabase row callback. Each
 * of fourteen columns is looked up by name and copied into one field, with type, msgNumber and
 * contentType read as ints and the rest as strings.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.database.Cursor;

import com.lorrirel.gym.ui.gim.database.SqlDatabase;
import com.lorrirel.gym.ui.gim.model.ChatMessage;

class ToIdMessageMapper implements SqlDatabase.RowMapper {
	final SysMessageDao store;

	ToIdMessageMapper(final SysMessageDao store) {
		this.store = store;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		// Lets SqlDatabase receive the ChatMessage as a plain Object.
		return readMessage(cursor, rowNum);
	}

	public ChatMessage readMessage(Cursor cursor, int i) {
		final ChatMessage m = new ChatMessage();
		// Lookups are by name, so column order in the query does not matter, but a column missing
		// from it yields index -1.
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
