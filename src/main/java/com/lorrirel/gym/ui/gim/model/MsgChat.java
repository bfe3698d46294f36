/*
 * Models one chat message that can be passed as a Parcelable and sorted by its timestamp.
 * writeToParcel and MsgChatCreator share a fixed field order. compareTo hands off to
 * compareByTime, which orders by the long timestamp and, only on a non-zero tie, formats and
 * parses both values through DateUtils. The no-argument constructor, which MsgChatCreator calls,
 * marks a message outgoing until the flag read from the parcel replaces it.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrirel.gym.ui.gim.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MsgChat implements Parcelable,Comparable{


    public static final int TYPE_OUTGOING = 0;//send
    public static final int TYPE_INCOMING = 1;//receive

    public static final Parcelable.Creator<MsgChat> CREATOR = new MsgChatCreator();

    public MsgChat() {
        this.sendFlag =TYPE_OUTGOING;
    }

    /**
     * Sets every stored field except readState, which stays 0, and leaves cid null; the parameters
     * keep their old names (msgType is the msgCellStyle column, status the msgType column).
     */
    public MsgChat(Long timestamp, Long readTime, String senderId, Long serverTime, String extra, int msgType, int status, Long sequence,int flag) {
        this.createTime = timestamp;
        this.friendId = readTime;
        this.friendName = senderId;
        this.senderId = serverTime;
        this.content = extra;
        this.chatType = msgType;
        this.msgType = status;
        this.ownerId = sequence;
        this.sendFlag = flag;
    }

    /*
     * One field per gym_msg_chat column (named as the callers know them), plus status.
     */

    /**
     * _id: local row id
     */
    private String cid;

    /**
     * createTime: milliseconds since the epoch, as formatTime passes it to new Date. On a tie,
     * compareByTime returns 0 when either side is 0.
     */
    private long createTime;

    /**
     * friendId: uid of the friend the conversation is with
     */
    private long friendId;

    /**
     * friendLoginName: the friend's login name
     */
    private String friendName;

    /**
     * id: uid of the sender
     */
    private long senderId;

    /**
     * message: 消息内容
     */
    private String content;

    /**
     * msgCellStyle: 0 text, 4 sticker
     */
    private int chatType;

    /**
     * msgType: 消息类型 (7 chat)
     */
    private int msgType;

    /**
     * userId: uid of the logged-in user who owns the row
     */
    private long ownerId;

    /**
     * sendType: 1 for a message the owner sent (TabAChatActivity), 0 (the default) for a received
     * one, as ChatAvatarClickListener and TabChatHistoryActivity read it
     */
    private int sendFlag = TYPE_OUTGOING;

    /**
     * contentType: 阅读状态
     */
    private int readState = 0;

    /**
     * 消息状态 (0 ok, 1 error); not stored
     */
    private int status;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeLong(this.friendId);
        dest.writeString(this.friendName);
        dest.writeLong(this.senderId);
        dest.writeString(this.content);
        dest.writeInt(this.chatType);
        dest.writeInt(this.msgType);
        dest.writeLong(this.ownerId);
        dest.writeInt(this.sendFlag);
        dest.writeInt(this.readState);
        dest.writeInt(this.status);
        dest.writeString(this.cid);

    }


    @Override
    public int compareTo(Object another) {
        return this.compareByTime((MsgChat)another);
    }

    /**
     * Sorts in ascending order: 100 against 200 gives -1. On equal timestamps it returns 0 if
     * either one is 0. Otherwise it formats both to millisecond strings, parses them back with the
     * same pattern, and lets the parsed Dates decide.
     */
    public int compareByTime(MsgChat another) {
        int v = -1;
        if (another.getTimestamp() > this.getTimestamp()) {
            v = -1;
        } else if (this.getTimestamp() > another.getTimestamp()) {
            v = 1;
        } else {
            if (0 == this.getTimestamp() || 0 == another.getTimestamp()) {
                v = 0;
            } else {
                String timeThis = MsgChat.formatTime(this.getTimestamp());
                String timeAnother = MsgChat.formatTime(another.getTimestamp());

                Date dateThis = DateUtils.parseDate(timeThis, "yyyy-MM-dd HH:mm:ss SSS");
                Date dateAnother = DateUtils.parseDate(timeAnother, "yyyy-MM-dd HH:mm:ss SSS");

                if (dateThis.before(dateAnother)) {
                    v = -1;
                } else if (dateAnother.before(dateThis)) {
                    v = 1;
                } else {
                    v = 0;
                }
            }
        }
        return v;
    }


    /**
     * Builds a new SimpleDateFormat on every call, using the default time zone, so no formatter is
     * shared between threads.
     */
    public static String formatTime(long timestamp) {
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")).format(new Date(timestamp));
    }

    /*
     * The other names callers use for the same fields.
     */
    public long getTimestamp() {
        return createTime;
    }

    public void setTimestamp(long timestamp) {
        this.createTime = timestamp;
    }

    public void setUserId(long userId) {
        this.friendId = userId;
    }

    public Long getFromId() {
        return friendId;
    }

    public void setAccount(String account) {
        this.friendName = account;
    }

    public void setCardId(long cardId) {
        this.senderId = cardId;
    }

    public String getExtra() {
        return content;
    }

    public String getId() {
        return cid;
    }

    public void setId(String id) {
        this.cid = id;
    }

    public int getType() {
        return msgType;
    }

    public void setType(int type) {
        this.msgType = type;
    }

    public static final String KEY_NAME = "immessage.key";
    public static final String TIME_NAME = "immessage.time";

}
