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
