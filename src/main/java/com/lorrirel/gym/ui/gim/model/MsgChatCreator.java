/*
 * Rebuilds a MsgChat from a Parcel in the exact order that MsgChat.writeToParcel wrote it.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgChatCreator implements Parcelable.Creator {
    @Override
    public MsgChat createFromParcel(Parcel dest) {
        // The constructor sets the flag to outgoing, but the flag read below always replaces it.
        MsgChat msgChat = new MsgChat();
        msgChat.setCreateTime(dest.readLong());
        msgChat.setFriendId(dest.readLong());
        msgChat.setFriendName(dest.readString());
        msgChat.setSenderId(dest.readLong());
        msgChat.setContent(dest.readString());
        msgChat.setChatType(dest.readInt());
        msgChat.setMsgType(dest.readInt());
        msgChat.setOwnerId(dest.readLong());
        msgChat.setSendFlag(dest.readInt());
        msgChat.setReadState(dest.readInt());
        msgChat.setStatus(dest.readInt());
        msgChat.setCid(dest.readString());
        return msgChat;
    }

    @Override
    public MsgChat[] newArray(int size) {
        return new MsgChat[size];
    }
}
