/*
 * Opens OtherUserDetailActivity for the chat partner held in TabAChatActivity.fromUid. Unlike the
 * avatar listener's partner branch, it sends only USER_ID, without the isFromMsgTabChatActivity
 * extra.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

class OpenUserDetailClickListener
        implements View.OnClickListener {

    final MsgTabChatActivity activity;

    OpenUserDetailClickListener(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.context, OtherUserDetailActivity.class);
        intent.putExtra("USER_ID", TabAChatActivity.fromUid);

        this.activity.startActivity(intent);
    }
}
