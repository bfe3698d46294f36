/*
 * Rebuilds a MsgChat from a Parcel in the exact order that MsgChat.writeToParcel wrote it.
 */
package com.lorrirel.gym.ui.gim.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgChatCreator implements Parcelable.Creator {
    @Override
    public MsgChat createFromParcel(Parcel dest) {
        // The constructor sets flag to outgoing, but the flag read below always replaces it. text
        // stays null because it is never parcelled.
        MsgChat msgChat = new MsgChat();
        msgChat.setTimestamp(dest.readLong());
        msgChat.setReadTime(dest.readLong());
        msgChat.setSenderId(dest.readString());
        msgChat.setServerTime(dest.readLong());
        msgChat.setExtra(dest.readString());
        msgChat.setMsgType(dest.readInt());
        msgChat.setStatus(dest.readInt());
        msgChat.setSequence(dest.readLong());
        msgChat.setFlag(dest.readInt());
        msgChat.setReadState(dest.readInt());
        return msgChat;
    }

    @Override
    public MsgChat[] newArray(int size) {
        return new MsgChat[size];
    }
}
