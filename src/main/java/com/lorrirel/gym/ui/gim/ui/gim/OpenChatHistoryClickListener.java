/*
 * Opens TabChatHistoryActivity for the current conversation, passing the static
 * TabAChatActivity.fromUid as the fromUid extra and this activity's toUid field as the toUid
 * extra.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Intent;
import android.view.View;

class OpenChatHistoryClickListener
        implements View.OnClickListener {

    final MsgTabChatActivity activity;

    OpenChatHistoryClickListener(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, TabChatHistoryActivity.class);
        intent.putExtra("fromUid", TabAChatActivity.fromUid);
        intent.putExtra("toUid", this.activity.toUid);
        this.activity.startActivity(intent);
    }
}
