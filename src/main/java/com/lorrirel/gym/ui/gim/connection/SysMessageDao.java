/*
 * Reads and writes message rows in the gym_msg_sys table, and notice rows in im_notice, of a
 * per-login database. The single instance opens its database through ImDbHelper, using the loginId
 * saved in the eim_login_set preferences when the instance is first built. Each method then opens
 * a SqlDatabase on that shared helper and runs one query, or a lookup followed by an update. Most
 * updates find a row's _id from its type, fromId and toId, rewrite it by _id, and often raise or
 * reset its msgNumber counter. Type filters take either one value or a comma-separated list
 * expanded into an IN clause.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.gim.database.ImDbHelper;
import com.lorrirel.gym.ui.gim.database.SqlDatabase;
import com.lorrirel.gym.ui.gim.util.StringUtil;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.cyrevia.app.text.StringUtils2;

import java.util.List;

public class SysMessageDao {
    /**
     * Set by the constructor and read by every method; it changes only when a new instance is
     * built, which getInstance does just once.
     */
    private static ImDbHelper database = null;
    private static SysMessageDao instance = null;

    private SysMessageDao(Context context) {

        // Mode 0 is private mode; a missing loginId gives null, which is passed on to ImDbHelper
        // unchanged.
        SharedPreferences sharedPreferences = context.getSharedPreferences("eim_login_set", 0);
        String string = sharedPreferences.getString("loginId", null);
        //获取数据库链接
        database = ImDbHelper.getInstance(context, string);


    }

    /**
     * Builds the instance on the first call only; later calls ignore their context, so the
     * database stays bound to the first loginId.
     */
    public static SysMessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new SysMessageDao(context);
        }
        return instance;
    }

    /**
     * Text fields are trimmed and written only when StringUtil.hasText accepts them, so blank ones
     * are left out of the insert. Returns whatever SqlDatabase.insert returns.
     */
    public long insertMessage(ChatMessage chatMessage) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        //执行插入操作
        ContentValues values = new ContentValues();
        if (StringUtil.hasText(chatMessage.getTitle())) {
            values.put("title", StringUtil.trimmed(chatMessage.getTitle()));
        }

        if (StringUtil.hasText(chatMessage.getMessage())) {
            values.put("message", StringUtil.trimmed(chatMessage.getMessage()));
        }

        if (StringUtil.hasText(chatMessage.getToId())) {
            values.put("toId", StringUtil.trimmed(chatMessage.getToId()));
        }

        if (StringUtil.hasText(chatMessage.getFromId())) {
            values.put("fromId", StringUtil.trimmed(chatMessage.getFromId()));
        }

        if (StringUtil.hasText(chatMessage.getFromLoginName())) {
            values.put("fromLoginName", StringUtil.trimmed(chatMessage.getFromLoginName()));
        }

        if (StringUtil.hasText(chatMessage.getToLoginName())) {
            values.put("toLoginName", StringUtil.trimmed(chatMessage.getToLoginName()));
        }

        if (StringUtil.hasText(chatMessage.getId())) {
            values.put("id", StringUtil.trimmed(chatMessage.getId()));
        }

        if (StringUtil.hasText(chatMessage.getShowImage())) {
            values.put("showImage", StringUtil.trimmed(chatMessage.getShowImage()));
        }

        if (StringUtil.hasText(chatMessage.getOtherMsg())) {
            values.put("otherMsg", StringUtil.trimmed(chatMessage.getOtherMsg()));
        }
        // These four are always written, even when the getter returns null.
        values.put("type", chatMessage.getType());
        values.put("createTime", chatMessage.getCreateTime());
        values.put("msgNumber", chatMessage.getMsgNumber());
        values.put("contentType", chatMessage.getContentType());
        return sqlDatabase.insert("gym_msg_sys", values);
    }


    /*
     * The other names IncomingMessageListener and BackupMessageListener use.
     */
    public long insert(ChatMessage chatMessage) {
        // Delegates unchanged, so both names apply the same trimming and skipping rules.
        return insertMessage(chatMessage);
    }

    /** Number of rows of the given type from fromId to toId. */
    public Integer countByType(String type, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        // "" + fromId turns a null id into the text "null", so the query then matches only rows
        // holding that literal instead of failing; the same prefix is used throughout this class.
        return sqlDatabase.queryInt("select * from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId});
    }

    /** Number of rows of any of the comma-separated types from fromId to toId. */
    public Integer countByTypes(String types, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        String[] args = typesInArgs(types, fromId, toId);
        // typesInArgs puts the types first and the two ids last, so args.length - 2 is the type
        // count. For "7, 8" the SQL becomes type in(?,?) and fromId=? and toId=?, with args 7, 8,
        // fromId, toId.
        return sqlDatabase.queryInt("select * from gym_msg_sys where type in(" + placeholders(args.length - 2) + ") and fromId=? and toId=?", args);
    }

    public void updateByType(Message message, User user, boolean isLogin, String type) {
        // The type string becomes saveMessage's where, matched as a single type value.
        saveMessage(message, user, isLogin, type);
    }

    public void updateByTypes(Message message, User user, boolean isLogin, String types) {
        // Here the type string may list several comma-separated types.
        saveMessageWithSender(message, user, isLogin, types);
    }

    public void updateType(String types, String type, String fromId, String toId, boolean isRead) {
        // types is the list the row is found by; type is the value written over it.
        updateMsgTypeAndNumber(types, type, fromId, toId, isRead);
    }

    public List<ChatMessage> listUnreadByUser(String uId) {

        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);


        // Keeps only type 7 rows for the given uId whose msgNumber is above zero; String.valueOf
        // turns a null uId into "null".
        return sqlDatabase.queryList(new UnreadMessageMapper(this), "select * from gym_msg_sys where uId=? and type=? and msgNumber>0", new String[]{String.valueOf(uId), String.valueOf(7)});
    }


    public void updateMsgNumber(String _id, Integer msgNum) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        ContentValues values = new ContentValues();
        values.put("msgNumber", msgNum);
        // updateRow addresses the one row with this _id and changes only msgNumber.
        sqlDatabase.updateRow("gym_msg_sys", _id, values);
    }


    /**
     * Writes showImage exactly as given, with no trimming or blank check, unlike insertMessage.
     */
    public void updateShowImage(String _id, String showImage) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        ContentValues values = new ContentValues();
        values.put("showImage", showImage);
        sqlDatabase.updateRow("gym_msg_sys", _id, values);
    }


    public void updateNotice(String _id, Integer status, String content) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("content", content);
        // This targets im_notice rather than gym_msg_sys, through the same helper.
        sqlDatabase.updateRow("im_notice", _id, values);
    }

    public Integer getNoticeMsgNumber(String type, String uId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        // The uId argument is matched against the fromId column of im_notice.
        return sqlDatabase.queryInt("select msgNumber from im_notice where type=? and fromId=?", new String[]{"" + type, "" + uId});
    }

    public ChatMessage getMessageById(String _id) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        // queryOne maps the match with MessageByIdMapper.
        return sqlDatabase.queryOne(new MessageByIdMapper(this), "select * from gym_msg_sys where _id = ?", new String[]{_id});
    }


    public List<ChatMessage> listAllMessages() {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        // Newest createTime first; the argument array is null because nothing is bound.
        return sqlDatabase.queryList(new AllMessagesMapper(this), "select * from gym_msg_sys order by createTime desc", null);
    }


    public Integer countByType(int type) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        return sqlDatabase.queryInt("select * from gym_msg_sys where type=?", new String[]{"" + type});
    }


    public Integer countByTypeAndFrom(int type, String fromId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        return sqlDatabase.queryInt("select * from gym_msg_sys where type=? and fromId=?", new String[]{"" + type, fromId});
    }

    public void updateMsgNumberByFrom(String fromId, Integer count) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        ContentValues values = new ContentValues();
        values.put("msgNumber", count);
        // Sets the counter on every row sent by fromId, whatever its type or toId.
        sqlDatabase.update("gym_msg_sys", values, "fromId=?", new String[]{"" + fromId});
    }


    public List<ChatMessage> listPageByType(int type, int contentType, int currentPage, int maxResult) {
        // Pages start at 1: page 3 with 20 per page gives offset (3 - 1) * 20 = 40 and limit 20,
        // that is limit 40, 20 in the SQL.
        String[] strArray = {"" + type, "" + (currentPage - 1) * maxResult, "" + maxResult};
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        return sqlDatabase.queryList(new PagedMessageMapper(this), "select * from gym_msg_sys where type=? order by createTime desc limit ? , ? ", strArray);
    }


    public List<ChatMessage> listAllSorted(int contentType) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        // Same query as listAllMessages, but rows are mapped by SortedMessageMapper.
        return sqlDatabase.queryList(new SortedMessageMapper(this), "select * from gym_msg_sys order by createTime desc", null);
    }


    public void deleteById(String rowId) {
        SqlDatabase.open(database, false).deleteRow("gym_msg_sys", rowId);
    }


    public void deleteAll() {
        // Empties gym_msg_sys only; rows in im_notice stay.
        SqlDatabase.open(database, false).execSql("delete from gym_msg_sys");
    }


    public int deleteByFromId(String fromId) {
        int tmp = 0;
        // An id that StringUtil.isEmptyValue rejects skips the delete and reports 0; otherwise
        // delete's result is returned.
        if (!StringUtil.isEmptyValue(fromId)) {
            tmp = SqlDatabase.open(database, false).delete("gym_msg_sys", "fromId=?", new String[]{"" + fromId});
        }

        return tmp;
    }

    public Integer getMsgNumber(String type, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        return sqlDatabase.queryInt("select msgNumber from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId});
    }

    public Integer getMsgNumberInTypes(String type, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        String[] args = typesInArgs(type, fromId, toId);
        // Same IN expansion as countByTypes, reading msgNumber instead of counting rows.
        return sqlDatabase.queryInt("select msgNumber from gym_msg_sys where type in(" + placeholders(args.length - 2) + ") and fromId=? and toId=?", args);
    }


    /**
     * increment works only as a flag: any non-zero value adds exactly 1 to the stored msgNumber,
     * and zero resets it. With 4 stored, increment 5 gives 5 and increment 0 gives 0.
     */
    public void incrementMsgNumber(Integer increment, String type, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);

        int _id = sqlDatabase.queryInt("select _id from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId});
        // The stored counter must read as integer text, or Integer.parseInt throws
        // NumberFormatException.
        int msginit = Integer.parseInt(getColumnValue("msgNumber", type, fromId, toId));

        Integer number = 0;
        // increment is unboxed here, so it must not be null.
        if (increment != 0) {
            number = msginit + 1;
        }
        ContentValues values = new ContentValues();
        values.put("msgNumber", number);
        sqlDatabase.updateRow("gym_msg_sys", _id + "", values);
    }

    public boolean exists(String type, String fromId, String toId) {
        // True when queryInt over the matching rows yields more than zero.
        return SqlDatabase.open(database, false).queryInt("select * from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId}) > 0;
    }


    public String getColumnValue(String column, String type, String fromId, String toId) {
        // column is spliced into the SQL text rather than bound, so callers must pass a plain
        // column name such as _id or msgNumber.
        return SqlDatabase.open(database, false).queryString("select " + column + " from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId});
    }

    public void updateCreateTime(String createTime, String type, String fromId, String toId) {

        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        // The row is found by its type, fromId and toId, then updated by its _id.
        int rowId = sqlDatabase.queryInt("select _id from gym_msg_sys where type=? and fromId=? and toId=?", new String[]{type, "" + fromId, "" + toId});

        ContentValues values = new ContentValues();
        values.put("createTime", createTime);
        sqlDatabase.updateRow("gym_msg_sys", rowId + "", values);
    }

    /**
     * Rewrites the row of type where sent by message.getId() to user.getUid(). The counter starts
     * from the stored msgNumber when isLogin is true, else from 0, then grows by one: with 2
     * stored, isLogin gives 3 and otherwise 1. fromId and fromLoginName are not written.
     */
    public void saveMessage(Message message, User user, boolean isLogin, String where) {
        int msgNumber = 0;
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        String _id = getColumnValue("_id", where, message.getId(), user.getUid());
        if (isLogin) {
            msgNumber = Integer.parseInt(getColumnValue("msgNumber", where, message.getId(), user.getUid()));
        }

        msgNumber++;


        ContentValues values = new ContentValues();
        values.put("msgNumber", msgNumber);
        values.put("toId", user.getUid());
        values.put("toLoginName", user.getLogin_name());
        values.put("message", message.getMessage());
        values.put("id", message.getId());
        values.put("title", message.getTitle());
        if (StringUtil.hasText(message.getShowImage())) {
            values.put("showImage", StringUtil.trimmed(message.getShowImage()));

        }
        values.put("createTime", message.getCreateTime());
        values.put("type", message.getType());
        // otherMsg is packed as pId|uId|name, or stored as an empty string when absent.
        if (message.getOtherMsg() != null) {
            values.put("otherMsg", message.getOtherMsg().getpId() + "|" + message.getOtherMsg().getuId() + "|" + message.getOtherMsg().getName());
        } else {
            values.put("otherMsg", "");
        }
        values.put("msgNumber", msgNumber);
        // _id comes back as text from getColumnValue, and only that row changes.
        sqlDatabase.updateRow("gym_msg_sys", _id + "", values);
    }

    /**
     * Same as saveMessage, but the row is found by any of the comma-separated types in where, and
     * fromId and fromLoginName are also written, from message.getId() and message.getTitle().
     */
    public void saveMessageWithSender(Message message, User user, boolean isLogin, String where) {
        int msgNumber = 0;
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        String _id = getColumnByTypesIn("_id", where, message.getId(), user.getUid());
        if (isLogin) {
            msgNumber = Integer.parseInt(getColumnByTypesIn("msgNumber", where, message.getId(), user.getUid()));
        }

        msgNumber++;


        ContentValues values = new ContentValues();
        values.put("msgNumber", msgNumber);
        values.put("fromId", message.getId());
        values.put("fromLoginName", message.getTitle());
        values.put("toId", user.getUid());
        values.put("toLoginName", user.getLogin_name());
        values.put("message", message.getMessage());
        values.put("id", message.getId());
        values.put("title", message.getTitle());
        if (StringUtil.hasText(message.getShowImage())) {
            values.put("showImage", StringUtil.trimmed(message.getShowImage()));
        }
        values.put("createTime", message.getCreateTime());
        values.put("type", message.getType());
        if (message.getOtherMsg() != null) {
            values.put("otherMsg", message.getOtherMsg().getpId() + "|" + message.getOtherMsg().getuId() + "|" + message.getOtherMsg().getName());
        } else {
            values.put("otherMsg", "");
        }
        values.put("msgNumber", msgNumber);
        sqlDatabase.updateRow("gym_msg_sys", _id + "", values);
    }

    /**
     * Finds the row by type, but takes the counter from the type 7 row of the same pair. Unread
     * (isRead false) sets it to that value plus one, and read sets 0. message and createTime
     * change only when they are not blank.
     */
    public void updateMessageContent(String toId, String fromId, String type, String message, String createTime, boolean isRead) {
        int msg = 0;
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        ContentValues values = new ContentValues();
        String _id = getColumnValue("_id", type, fromId, toId);
        if (!isRead) {
            msg = Integer.parseInt(getColumnValue("msgNumber", "7", fromId, toId)) + 1;
        }

        if (StringUtils2.isNotBlank(message)) {
            values.put("message", message);
        }
        values.put("msgNumber", msg);
        if (StringUtils2.isNotBlank(createTime)) {
            values.put("createTime", createTime);
        }
        sqlDatabase.updateRow("gym_msg_sys", _id, values);
    }

    /**
     * Counts like updateMessageContent, then moves the row from type to type2 and clears otherMsg.
     * fromLoginName and message are written even when blank or null.
     */
    public void updateLoginAndType(String type, String type2, String message, String fromLoginName, String fromId, String toId, boolean isRead) {
        int msg = 0;
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        ContentValues values = new ContentValues();
        String _id = getColumnValue("_id", type, fromId, toId);
        if (!isRead) {
            msg = Integer.parseInt(getColumnValue("msgNumber", "7", fromId, toId)) + 1;
        }
        values.put("fromLoginName", fromLoginName);
        values.put("message", message);
        values.put("msgNumber", msg);


        values.put("type", type2);

        values.put("otherMsg", "");
        sqlDatabase.updateRow("gym_msg_sys", _id, values);
    }


    public void resetMsgNumber(String where, String fromId, String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        String _id = getColumnValue("_id", where, fromId, toId);
        ContentValues values = new ContentValues();
        // Put as the string "0" on the single row found by the triple.
        values.put("msgNumber", "0");
        sqlDatabase.updateRow("gym_msg_sys", _id + "", values);
    }

    public List<ChatMessage> listByToId(String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        // Every row addressed to toId, newest first, mapped by ToIdMessageMapper.
        return sqlDatabase.queryList(new ToIdMessageMapper(this), "select * from gym_msg_sys where toId=? order by createTime desc", new String[]{"" + toId});
    }


    public Integer sumMsgNumberByToId(String toId) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        // SQL sum() yields NULL when no row matches, which becomes 0 here; rows holding 2 and 3
        // give "5" and so 5.
        String maxnum = sqlDatabase.queryString("select sum(msgNumber) from gym_msg_sys where toId=?", new String[]{toId});
        if (StringUtils2.toNonEmptyString(maxnum) == null) {
            return 0;
        } else {
            return Integer.valueOf(maxnum);
        }
    }


    public void updateFromLoginName(String toId, String fromId, String fromLoginName) {
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        ContentValues values = new ContentValues();
        values.put("fromLoginName", fromLoginName);
        // Renames the sender on every row of the pair, whatever its type.
        sqlDatabase.update("gym_msg_sys", values, "fromId=? and toId=?", new String[]{fromId, toId});
    }

    public int deleteByRowId(String rowId) {
        int tmp = 0;
        // Same guard as deleteByFromId: a rejected id deletes nothing and returns 0.
        if (!StringUtil.isEmptyValue(rowId)) {
            tmp = SqlDatabase.open(database, false).delete("gym_msg_sys", "_id=?", new String[]{"" + rowId});
        }
        return tmp;
    }


    public int deleteByFromAndTo(String fromId, String toId) {
        // Removes rows of every type for the pair; the ids are bound as given, without the "" +
        // prefix.
        return SqlDatabase.open(database, false).delete("gym_msg_sys", "fromId=? and toId=?", new String[]{fromId, toId});
    }

    public String getColumnByTypesIn(String column, String type, String fromId, String toId) {
        String[] args = typesInArgs(type, fromId, toId);
        // column is spliced in as in getColumnValue, and the type list expands to one placeholder
        // per entry.
        return SqlDatabase.open(database, false).queryString("select " + column + " from gym_msg_sys where type in(" + placeholders(args.length - 2) + ") and fromId=? and toId=?", args);
    }

    private static String[] typesInArgs(String type, String fromId, String toId) {
        // String.valueOf turns a null type into "null", and split drops trailing empty pieces, so
        // "7," yields just 7. Each piece is trimmed: "7, 9" with ids 12 and 30 gives [7, 9, 12,
        // 30].
        String[] types = String.valueOf(type).split(",");
        String[] args = new String[types.length + 2];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].trim();
        }
        args[types.length] = "" + fromId;
        args[types.length + 1] = "" + toId;
        return args;
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        // A count of 3 gives ?,?,? and a count of 0 gives an empty string.
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Finds the row by any type in oldTypes, sets its type to newType and clears otherMsg. The
     * counter is the type 7 row's value plus one when isRead is false, and 0 otherwise.
     */
    public void updateMsgTypeAndNumber(String oldTypes, String newType, String fromId, String toId, boolean isRead) {
        int msgNumber = 0;
        SqlDatabase sqlDatabase = SqlDatabase.open(database, false);
        ContentValues values = new ContentValues();
        String _id = getColumnByTypesIn("_id", oldTypes, fromId, toId);
        if (!isRead) {
            // A lone "7" expands to a single placeholder.
            msgNumber = Integer.parseInt(getColumnByTypesIn("msgNumber", "7", fromId, toId)) + 1;
        }
        values.put("msgNumber", msgNumber);
        values.put("type", newType);

        values.put("otherMsg", "");
        sqlDatabase.updateRow("gym_msg_sys", _id, values);
    }

}
