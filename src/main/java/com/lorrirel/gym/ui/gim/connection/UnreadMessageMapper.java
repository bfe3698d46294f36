/*
 * Builds a ChatMessage from a gym_msg_sys cursor row for SysMessageDao.listUnreadByUser, which
 * uses it with queryList over type 7 rows whose msgNumber is above zero. mapRow only forwards to
 * toMessage.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.database.Cursor;

import com.lorrirel.gym.ui.gim.database.SqlDatabase;
import com.lorrirel.gym.ui.gim.model.ChatMessage;

class UnreadMessageMapper implements SqlDatabase.RowMapper {
    final SysMessageDao dao;

    UnreadMessageMapper(SysMessageDao dao) {
        this.dao = dao;
    }

    @Override
    public Object mapRow(Cursor cursor, int index) {
        return toMessage(cursor, index);
    }

    /**
     * Uses the cursor's current row and ignores index. Each column is found by name, so the select
     * * in listUnreadByUser must keep returning all fourteen.
     */
    public ChatMessage toMessage(Cursor cursor, int index) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setRowId(cursor.getString(cursor.getColumnIndex("_id")));
        chatMessage.setFromId(cursor.getString(cursor.getColumnIndex("fromId")));
        chatMessage.setFromLoginName(cursor.getString(cursor.getColumnIndex("fromLoginName")));
        chatMessage.setToId(cursor.getString(cursor.getColumnIndex("toId")));
        chatMessage.setToLoginName(cursor.getString(cursor.getColumnIndex("toLoginName")));
        chatMessage.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        chatMessage.setId(cursor.getString(cursor.getColumnIndex("id")));
        chatMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        chatMessage.setShowImage(cursor.getString(cursor.getColumnIndex("showImage")));
        chatMessage.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
        // The three numeric columns are boxed from getInt; the other eleven, including _id as
        // rowId, are copied as text.
        chatMessage.setType(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
        chatMessage.setMsgNumber(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("msgNumber"))));
        chatMessage.setOtherMsg(cursor.getString(cursor.getColumnIndex("otherMsg")));
        chatMessage.setContentType(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("contentType"))));
        return chatMessage;
    }
}
