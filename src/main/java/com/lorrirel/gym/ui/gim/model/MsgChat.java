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
        this.flag =TYPE_OUTGOING;
    }

    /**
     * Sets every parcelled field except readState, which stays 0, and leaves text null.
     */
    public MsgChat(Long timestamp, Long readTime, String senderId, Long serverTime, String extra, int msgType, int status, Long sequence,int flag) {
        this.timestamp = timestamp;
        this.readTime = readTime;
        this.senderId = senderId;
        this.serverTime = serverTime;
        this.extra = extra;
        this.msgType = msgType;
        this.status = status;
        this.sequence = sequence;
        this.flag = flag;
    }

    /**
     * Milliseconds since the epoch, as formatTime passes it to new Date. On a tie, compareByTime
     * returns 0 when either side is 0.
     */
    private long timestamp;

    private int flag = TYPE_OUTGOING;

    /**
     * 消息已读时间
     */
    private long readTime;

    /**
     * 阅读状态
     */
    private int readState = 0;

    /**
     * 发送者编码 Id
     */
    private String senderId;

    /**
     * 消息服务器时间
     */
    private long serverTime;

    /**
     * 消息内容
     */
    private String text;

    private String extra;


    /**
     * 消息类型
     */
    private int msgType;

    /**
     * 消息状态
     */
    private int status;

    private long sequence;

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
        dest.writeLong(this.timestamp);
        dest.writeLong(this.readTime);
        dest.writeString(this.senderId);
        dest.writeLong(this.serverTime);
        dest.writeString(this.extra);
        dest.writeInt(this.msgType);
        dest.writeInt(this.status);
        dest.writeLong(this.sequence);
        dest.writeInt(this.flag);
        dest.writeInt(this.readState);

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

    public static final String KEY_NAME = "immessage.key";
    public static final String TIME_NAME = "immessage.time";

}
