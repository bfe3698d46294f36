package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class CloseChatClickListener
        implements View.OnClickListener {

    final TabMsgChatHistoryActivity activity;

    CloseChatClickListener(TabMsgChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.chatDao.deleteChatHistory(this.activity.toUid, this.activity.currentUser.getUid());
        this.activity.finish();
    }
}
