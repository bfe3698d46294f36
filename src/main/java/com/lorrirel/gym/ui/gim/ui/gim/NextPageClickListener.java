/*
 * Moves the chat history one page forward unless it is on the last page. It then echoes the new
 * number in pageInput and loads that page of messages between fromUid and the user into the
 * adapter.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

// Next (older) page of the chat history, the counterpart of PrevPageClickListener
class NextPageClickListener
        implements View.OnClickListener {

    final TabChatHistoryActivity activity;

    NextPageClickListener(TabChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With pageCount 3 and currentPage 3, the tap does nothing.
        if (this.activity.currentPage < this.activity.pageCount) {
            this.activity.currentPage++;
            this.activity.pageInput.setText("" + this.activity.currentPage);
            this.activity.messages = this.activity.chatStore.queryChatPage(this.activity.fromUid, this.activity.userPrefs.getUid(), this.activity.currentPage, this.activity.pageSize);
            this.activity.adapter.updateMessages(this.activity.messages);
        }
    }
}
