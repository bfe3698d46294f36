/*
 * Moves the chat history one page back, stopping at page 1, and reloads that page into the adapter
 * with the same query as NextPageClickListener.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class PrevPageClickListener
        implements View.OnClickListener {

    final TabChatHistoryActivity activity;

    PrevPageClickListener(TabChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pages start at 1, so on page 1 the tap does nothing.
        if (this.activity.currentPage > 1) {
            this.activity.currentPage--;
            this.activity.pageInput.setText("" + this.activity.currentPage);
            this.activity.messages = this.activity.chatStore.queryChatPage(this.activity.fromUid, this.activity.userPrefs.getUid(), this.activity.currentPage, this.activity.pageSize);
            this.activity.adapter.updateMessages(this.activity.messages);
        }
    }
}
