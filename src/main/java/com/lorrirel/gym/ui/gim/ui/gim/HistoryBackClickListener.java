/*
 * Back button for the chat history screen; it finishes TabChatHistoryActivity without setting a
 * result.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class HistoryBackClickListener
        implements View.OnClickListener {

    final TabChatHistoryActivity activity;

    HistoryBackClickListener(TabChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
