package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class DecreaseCountClickListener
        implements View.OnClickListener {

    final TabMsgChatHistoryActivity activity;

    DecreaseCountClickListener(TabMsgChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.currentPage > 1) {
            this.activity.currentPage--;
            this.activity.pageText.setText("" + this.activity.currentPage);
            this.activity.chatMessages = this.activity.chatDao.listChatPage(TabMsgChatHistoryActivity.chatUid, this.activity.currentUser.getUid(), this.activity.currentPage, this.activity.pageSize);
            this.activity.historyAdapter.updateMessages(this.activity.chatMessages);
        }
    }
}
