/*
 * Handles roster.newmessage broadcasts for TabAChatActivity. It may first rebuild the activity's
 * chatSession from the current connection. It then appends the parcelled MsgChat to the activity's
 * shared messages list and refreshes the screen, but only when the sender matches the static
 * fromUid.
 */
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
            // A null toUid extra skips the rebuild, and so does a toUid equal to the activity's
            // field.
            if ((toUid != null) && (!toUid.equals(this.activity.toUid))) {
                az session = ConnectionManager.getInstance().getConnection();
                // With no connection, chatSession keeps its previous value.
                if (session != null) {
                    ((TabAChatActivity) this.activity).chatSession = session.s().a(this.activity.toUid, null);
                }
            }
            MsgChat message = (MsgChat) intent.getParcelableExtra(MsgChat.KEY_NAME);
            // The cid arrives as a separate msgCid extra, so it is copied onto the message before
            // the message is stored.
            message.setCid(intent.getStringExtra("msgCid"));
            Long _uid = message.getFromId();
            // Messages from any other sender are ignored and leave the list untouched.
            if ((StringUtils2.toNonEmptyString(_uid) != null) && (StringUtils2.toNonEmptyString(_uid).equals(TabAChatActivity.fromUid))) {
                ((TabAChatActivity) this.activity).messages.add(message);
                // onNewMessage sees the single message after it has been added, then
                // onMessagesLoaded redraws from the whole list.
                this.activity.onNewMessage(message);
                this.activity.onMessagesLoaded(((TabAChatActivity) this.activity).messages);
            }
        }
    }
}
