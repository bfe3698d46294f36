/*
 * Reads and writes chat contacts in the chat-user table, one row per contact keyed by uid and
 * tagged with a login id. Most public methods call the inherited openDatabase, run one query or
 * change on the inherited database handle, then call closeKeepReference. findPage, exists and
 * countByTag make neither call and only work while the handle is already open, which is why save
 * opens it before calling exists. Rows are mapped to ChatUser column by column using the names in
 * UserColumns, and getChatUser, updateChatUser and deleteChatUser simply forward to getById,
 * update and deleteByTag.
 */
package com.lorrirel.gym.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.db.Repository;
import com.lorrirel.gym.db.dao.GymDbConstants;
import com.lorrirel.gym.db.table.UserColumns;
import com.cyrevia.app.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChatUserDao extends GymDbConstants implements Repository<ChatUser> {


    /**
     * The context goes to the inherited base class. The database field, TABLE_CHAT_USER,
     * openDatabase and closeKeepReference used below are all inherited.
     */
    public ChatUserDao(Context context) {
        super(context);
    }

    @Override
    public long save(ChatUser entity) {
        openDatabase();
        long i = -1;
        ContentValues mvalues = new ContentValues();

        // exists runs its query without opening the database, so this call must come after
        // openDatabase above.
        boolean existsMessage = exists(entity.getId());
        if (existsMessage) {
            mvalues.put(UserColumns.UID, entity.getId());
            mvalues.put(UserColumns.NAME, entity.getName());
            mvalues.put(UserColumns.IMG, entity.getImg());
            mvalues.put(UserColumns.ACCOUNT, entity.getAccount());
            mvalues.put(UserColumns.PINYIN, entity.getPinyin());
            mvalues.put(UserColumns.LOGIN_ID, entity.getMyId());
            i = database.update(TABLE_CHAT_USER, mvalues, " " + UserColumns.UID + "=?", new String[]{entity.getId()});// 修改 update(表名,修改后的值，filed=?,"值")
        } else {
            // 用户未进入数据库 执行插入动作
            mvalues.put(UserColumns.UID, entity.getId());
            mvalues.put(UserColumns.NAME, entity.getName());
            mvalues.put(UserColumns.IMG, entity.getImg());
            mvalues.put(UserColumns.ACCOUNT, entity.getAccount());
            mvalues.put(UserColumns.PINYIN, entity.getPinyin());
            mvalues.put(UserColumns.LOGIN_ID, entity.getMyId());
            // replace is SQLite's INSERT OR REPLACE, so a row that clashes on a unique key is
            // deleted and re-inserted rather than rejected.
            i = database.replace(TABLE_CHAT_USER, "", mvalues);
        }
        closeKeepReference();
        return i;
    }

    /**
     * Writes with replace whether or not the uid is already stored, skipping the exists lookup
     * that save does, and returns the new row ID or -1.
     */
    public long insert(ChatUser entity) {
        openDatabase();
        long i = -1;
        ContentValues mvalues = new ContentValues();
        mvalues.put(UserColumns.UID, entity.getId());
        mvalues.put(UserColumns.NAME, entity.getName());
        mvalues.put(UserColumns.IMG, entity.getImg());
        mvalues.put(UserColumns.ACCOUNT, entity.getAccount());
        mvalues.put(UserColumns.PINYIN, entity.getPinyin());
        mvalues.put(UserColumns.LOGIN_ID, entity.getMyId());
        i = database.replace(TABLE_CHAT_USER, "", mvalues);
        closeKeepReference();
        return i;
    }

    /**
     * Overwrites every column of the row whose uid equals entity.getId() and returns how many rows
     * matched. A result of 0 means there is no such contact, and nothing is inserted in that case.
     */
    public long update(ChatUser entity) {
        openDatabase();
        long i = -1;
        ContentValues mvalues = new ContentValues();
        mvalues.put(UserColumns.UID, entity.getId());
        mvalues.put(UserColumns.NAME, entity.getName());
        mvalues.put(UserColumns.IMG, entity.getImg());
        mvalues.put(UserColumns.ACCOUNT, entity.getAccount());
        mvalues.put(UserColumns.PINYIN, entity.getPinyin());
        mvalues.put(UserColumns.LOGIN_ID, entity.getMyId());
        i = database.update(TABLE_CHAT_USER, mvalues, " " + UserColumns.UID + "=?", new String[]{entity.getId()});
        closeKeepReference();
        return i;
    }

    @Override
    public List<ChatUser> findAll() {
        openDatabase();
        List<ChatUser> mList = new ArrayList<ChatUser>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CHAT_USER, UserColumns.ALL_COLUMNS,
                    null, null, null, null, null);// 查询并获得游标
            ChatUser msg = null;
            while (cursor.moveToNext()) {
                msg = new ChatUser();
                msg.setId(cursor.getString(cursor.getColumnIndex(UserColumns.UID)));
                msg.setAccount(cursor.getString(cursor.getColumnIndex(UserColumns.ACCOUNT)));
                msg.setImg(cursor.getString(cursor.getColumnIndex(UserColumns.IMG)));
                msg.setName(cursor.getString(cursor.getColumnIndex(UserColumns.NAME)));
                msg.setMyId(cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_ID)));
                msg.setPinyin(cursor.getString(cursor.getColumnIndex(UserColumns.PINYIN)));
                mList.add(msg);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The cursor is null here if query itself threw; otherwise it is closed on both the
            // normal and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        closeKeepReference();
        return mList;
    }

    @Override
    public int deleteByTag(String tag) {
        openDatabase();
        String whereClause = UserColumns.UID + "=?";
        int result = database.delete(TABLE_CHAT_USER, whereClause, new String[]{tag});// 删除
        closeKeepReference();
        return result;
    }

    /**
     * Removes every contact stored under the given login id in one statement and returns how many
     * were deleted.
     */
    public int deleteByLoginId(String loginChatUid) {
        openDatabase();
        String whereClause = UserColumns.LOGIN_ID + "=?";
        int result = database.delete(TABLE_CHAT_USER, whereClause, new String[]{loginChatUid});// 删除
        closeKeepReference();
        return result;
    }

    @Override
    public List<ChatUser> findPage(String tag, int currentPage,
                                   int pageSize) {
        List<ChatUser> mList = new ArrayList<ChatUser>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CHAT_USER, UserColumns.ALL_COLUMNS,
                    UserColumns.LOGIN_ID + "= ?", new String[]{tag}, null, null, null,
                    currentPage + "," + pageSize);// 查询并获得游标
            ChatUser msg = null;
            while (cursor.moveToNext()) {
                msg = new ChatUser();
                msg.setId(cursor.getString(cursor.getColumnIndex(UserColumns.UID)));
                msg.setAccount(cursor.getString(cursor.getColumnIndex(UserColumns.ACCOUNT)));
                msg.setImg(cursor.getString(cursor.getColumnIndex(UserColumns.IMG)));
                msg.setName(cursor.getString(cursor.getColumnIndex(UserColumns.NAME)));
                msg.setMyId(cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_ID)));
                msg.setPinyin(cursor.getString(cursor.getColumnIndex(UserColumns.PINYIN)));
                mList.add(msg);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mList;
    }

    /**
     * 根据用户的ID来查看该用户是否存在于本地数据库中
     */
    @Override
    public boolean exists(String id) {
        Cursor cursor = null;
        try {
            // Only the uid column is projected, because only the presence of a row matters.
            cursor = database.query(TABLE_CHAT_USER, new String[]{UserColumns.UID},UserColumns.UID + "=?", new String[]{id}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean exists = false;
        try {
            exists = cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cursor != null && exists;
    }

    @Override
    public int countByTag(String tag) {
        Cursor cursor = database.query(TABLE_CHAT_USER, UserColumns.ALL_COLUMNS, UserColumns.UID + "= ?", new String[]{tag}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Uses the same loginId filter as findPage but with no limit, so every contact of that login
     * id is returned. On SQLException the partial list is returned.
     */
    public List<ChatUser> getByLoginId(String text) {
        openDatabase();
        List<ChatUser> mList = new ArrayList<ChatUser>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CHAT_USER, UserColumns.ALL_COLUMNS,
                    UserColumns.LOGIN_ID + "= ?", new String[]{text}, null, null, null, null);// 查询并获得游标
            ChatUser msg = null;
            while (cursor.moveToNext()) {
                msg = new ChatUser();
                msg.setId(cursor.getString(cursor.getColumnIndex(UserColumns.UID)));
                msg.setAccount(cursor.getString(cursor.getColumnIndex(UserColumns.ACCOUNT)));
                msg.setImg(cursor.getString(cursor.getColumnIndex(UserColumns.IMG)));
                msg.setName(cursor.getString(cursor.getColumnIndex(UserColumns.NAME)));
                msg.setMyId(cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_ID)));
                msg.setPinyin(cursor.getString(cursor.getColumnIndex(UserColumns.PINYIN)));
                mList.add(msg);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        closeKeepReference();
        return mList;
    }

    /**
     * Returns the first row for the uid, or null when there is no such row or any exception occurs
     * during the query or the mapping.
     */
    public ChatUser getById(String id) {
        openDatabase();
        Cursor cursor = null;
        ChatUser user = null;
        try {
            cursor = database.query(TABLE_CHAT_USER, UserColumns.ALL_COLUMNS, UserColumns.UID + "=?", new String[]{id}, null, null, null);// 查询并获得游标
            if (cursor.moveToFirst()) {// 判断游标是否为空
                user = readUser(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        closeKeepReference();
        return user;
    }

    /*
     * The other names IMChatService and IncomingMessageListener use.
     */
    public ChatUser getChatUser(String id) {
        return getById(id);
    }

    public long updateChatUser(ChatUser entity) {
        return update(entity);
    }

    public int deleteChatUser(String id) {
        return deleteByTag(id);
    }

    /**
     * Columns are looked up by name, so the order of UserColumns.ALL_COLUMNS does not matter.
     * Every column read here must be in the projection, or getColumnIndex yields -1 and getString
     * fails.
     */
    private ChatUser readUser(Cursor cursor) {
        ChatUser user = new ChatUser();
        user.setId(cursor.getString(cursor.getColumnIndex(UserColumns.UID)));
        user.setAccount(cursor.getString(cursor.getColumnIndex(UserColumns.ACCOUNT)));
        user.setImg(cursor.getString(cursor.getColumnIndex(UserColumns.IMG)));
        user.setName(cursor.getString(cursor.getColumnIndex(UserColumns.NAME)));
        user.setMyId(cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_ID)));
        user.setPinyin(cursor.getString(cursor.getColumnIndex(UserColumns.PINYIN)));
        return user;
    }

    /**
     * Partial update of the name and image for one uid. A null name leaves the stored name
     * untouched, and the image is written only when StringUtils2.isNotBlank accepts it. If both
     * are skipped, the content values are empty and SQLiteDatabase.update throws
     * IllegalArgumentException; otherwise the matched row count is returned.
     */
    public long updateInfo(String id, String name, String image_url) {
        openDatabase();
        long i = -1;
        ContentValues mvalues = new ContentValues();
        if (name != null) {
            mvalues.put(UserColumns.NAME, name);
        }
        if (StringUtils2.isNotBlank(image_url)) {
            mvalues.put(UserColumns.IMG, image_url);
        }
        i = database.update(TABLE_CHAT_USER, mvalues, " " + UserColumns.UID + "=?", new String[]{id});// 修改 update(表名,修改后的值，filed=?,"值")
        closeKeepReference();
        return i;
    }

    /**
     * count(*) always produces exactly one row, so moveToFirst needs no check. The total covers
     * the contacts of every login id.
     */
    public Long countAll() {
        openDatabase();
        String sql = "select count(*) from " + TABLE_CHAT_USER;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        Long count = cursor.getLong(0);
        cursor.close();
        closeKeepReference();
        return count;
    }
}
