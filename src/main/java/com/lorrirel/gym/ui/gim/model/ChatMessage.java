/*
 * Chat message bean (one gym_msg_sys row) that is Serializable and sorts by its time string, which
 * is parsed through DateUtils. contentType starts as STATUS_DRAFT, and every other field stays
 * null until set.
 */
package com.lorrirel.gym.ui.gim.model;

import android.annotation.SuppressLint;

import com.lorrirel.gym.ui.gim.util.DateUtils;
import com.cyrevia.app.a.SlideViewHolder;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@SuppressLint("ParcelCreator")
@Getter
@Setter
public class ChatMessage extends SlideViewHolder implements Serializable,Comparable {


    /**
     * A fixed serial id keeps instances serialized earlier readable after the class changes, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -7063940605121522327L;


    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FILE = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_CARD = 7;
    public static final int TYPE_LINK = 8;
    public static final int TYPE_NOTICE = 9;
    public static final int TYPE_SYSTEM = 10;
    public static final int TYPE_RED_PACKET = 11;
    public static final int TYPE_EMOJI = 12;


    public static final int STATUS_DRAFT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_READ = 4;//看过了


    /*
     * One field per gym_msg_sys column, named as the column.
     */
    private String rowId;//_id
    private String fromId;
    private String fromLoginName;
    private String toId;
    private String toLoginName;
    private String message;
    private String id;
    private String title;
    private String showImage;
    private String createTime;
    private Integer type;
    private Integer msgNumber;
    private String otherMsg;
    private Integer contentType = STATUS_DRAFT;

    /*
     * The other names callers use for the same fields: IMChatService.buildMessageRecord and
     * TabAChatActivity.buildNotice.
     */
    public String getTime() {
        return createTime;
    }

    public void setChatType(Integer chatType) {
        this.contentType = chatType;
    }

    public void setMessageId(String messageId) {
        this.id = messageId;
    }

    public void setAccount(String account) {
        this.fromLoginName = account;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setSenderId(String senderId) {
        this.fromId = senderId;
    }

    public void setContent(String content) {
        this.message = content;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.msgNumber = unreadCount;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherMsg = otherInfo;
    }

    public void setUid(String uid) {
        this.toId = uid;
    }

    public void setLoginName(String loginName) {
        this.toLoginName = loginName;
    }

    public void setMsgType(Integer msgType) {
        this.type = msgType;
    }

    public void setImg(String img) {
        this.showImage = img;
    }

    public void setFrom(String from) {
        this.fromId = from;
    }

    public void setFromAccount(String fromAccount) {
        this.fromLoginName = fromAccount;
    }

    public void setFromName(String fromName) {
        this.title = fromName;
    }

    public void setFromImage(String fromImage) {
        this.showImage = fromImage;
    }

    public void setTo(String to) {
        this.toId = to;
    }

    public void setToName(String toName) {
        this.toLoginName = toName;
    }

    public void setNoticeTime(String noticeTime) {
        this.createTime = noticeTime;
    }

    public void setNoticeType(Integer noticeType) {
        this.type = noticeType;
    }

    public void setStatus(Integer status) {
        this.msgNumber = status;
    }



    @Override
    public int compareTo(Object another) {
        return this.compareByTime((ChatMessage)another);
    }

    // Newer messages sort first
    public int compareByTime(ChatMessage another) {
        // A null time on either side counts as equal, so it is not parsed and does not throw.
        if(this.getTime()==null || another.getTime()==null){
            return 0;
        }
        String timeThis,timeAnother;
        String format = null;
        // Millisecond precision is used only when both strings are 23 characters long. Otherwise
        // both are cut to their first 19 characters and parsed with a null pattern, which
        // DateUtils handles. For example, a 23-character time compared with a 19-character one
        // loses its milliseconds, and a string shorter than 19 characters makes substring throw
        // StringIndexOutOfBoundsException.
        if(this.getTime().length()==another.getTime().length() && this.getTime().length()==23){
            timeThis = this.getTime();
            timeAnother = another.getTime();
            format= "yyyy-MM-dd HH:mm:ss SSS";
        }else{
            timeThis = this.getTime().substring(0,19);
            timeAnother = another.getTime().substring(0,19);
        }
        Date dateThis = DateUtils.parseDate(timeThis,format);
        Date dateAnother = DateUtils.parseDate(timeAnother,format);

        // When this message is earlier, the method returns 1, which reverses the natural ascending
        // order.
        if (dateThis.before(dateAnother)) {
            return 1 ;
        } else if (dateAnother.before(dateThis)) {
            return -1;
        }else {
            return 0;
        }
    }

}
