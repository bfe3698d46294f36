/*
 * Opens OtherUserDetailActivity when a chat avatar is tapped, and the message's send flag decides
 * whose profile it shows. A flag of 0 shows the chat partner held in the static
 * TabAChatActivity.fromUid. Any other value shows the logged-in user, whose uid comes from the
 * application's user prefs.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

class ChatAvatarClickListener
        implements View.OnClickListener {

    final MsgTabChatActivity.MsgChatAdapter adapter;

    final MsgChat chat;

    ChatAvatarClickListener(MsgTabChatActivity.MsgChatAdapter adapter, MsgChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // Only the partner branch adds the isFromMsgTabChatActivity extra; the self branch passes
        // USER_ID alone.
        if (this.chat.getSendFlag() == 0) {
            Intent intent = new Intent();
            intent.setClass(this.adapter.context, OtherUserDetailActivity.class);
            intent.putExtra("USER_ID", TabAChatActivity.fromUid);
            intent.putExtra("isFromMsgTabChatActivity", true);

            this.adapter.activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.adapter.context, OtherUserDetailActivity.class);
            intent.putExtra("USER_ID", this.adapter.activity.application.getUserPrefs().getUid());

            this.adapter.activity.startActivity(intent);
        }
    }
}
