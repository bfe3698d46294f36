package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.cyrevia.app.text.StringUtils2;

import org.a.a.az;

class ChatMessageReceiver
        extends BroadcastReceiver {

    final TabAChatActivity activity;

    ChatMessageReceiver(TabAChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("roster.newmessage".equals(intent.getAction())) {
            String toUid = this.activity.getIntent().getStringExtra("toUid");
            if ((toUid != null) && (!toUid.equals(this.activity.peerUid))) {
                az session = ConnectionManager.getInstance().getConnection();
                if (session != null) {
                    ((TabAChatActivity) this.activity).chat = session.s().a(this.activity.peerUid, null);
                }
            }
            MsgChat message = (MsgChat) intent.getParcelableExtra("immessage.key");
            message.setCid(intent.getStringExtra("msgCid"));
            Long _uid = message.getFromId();
            if ((StringUtils2.toNonEmptyString(_uid) != null) && (StringUtils2.toNonEmptyString(_uid).equals(TabAChatActivity.userId))) {
                ((TabAChatActivity) this.activity).messages.add(message);
                this.activity.addMessage(message);
                this.activity.updateMessages(((TabAChatActivity) this.activity).messages);
            }
        }
    }
}
