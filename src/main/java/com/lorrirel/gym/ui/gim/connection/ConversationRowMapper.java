/*
 * Maps one row of MessageDao.queryConversations into a RecentMessage, using its display fields to
 * carry the data: cid into title, message into summary, friendId into url and createTime into
 * thumbUrl.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.database.Cursor;

import com.lorrirel.gym.ui.gim.database.SqlDatabase.RowMapper;
import com.lorrirel.gym.ui.gim.model.RecentMessage;

class ConversationRowMapper implements RowMapper {

	final MessageDao dao;

	ConversationRowMapper(MessageDao dao) {
		this.dao = dao;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readConversation(cursor, rowNum);
	}

	public RecentMessage readConversation(Cursor cursor, int rowNum) {
		RecentMessage recentMessage = new RecentMessage();
		recentMessage.setTitle(cursor.getString(cursor
				.getColumnIndex("cid")));
		recentMessage.setSummary(cursor.getString(cursor
				.getColumnIndex("message")));
		// queryConversations reads url back as the fromId for its notice count, so this field must
		// keep holding friendId.
		recentMessage.setUrl(cursor.getString(cursor
				.getColumnIndex("friendId")));
		recentMessage.setThumbUrl(cursor.getString(cursor
				.getColumnIndex("createTime")));
		return recentMessage;
	}

}
