package com.lorrirel.gym.ui.record;

import android.os.Message;

/**
 * 回放循环
 */
class ReplayTickRunnable implements Runnable {

    final RecordDetailsActivity recordDetailsActivity;

    ReplayTickRunnable(RecordDetailsActivity activity) {
        this.recordDetailsActivity = activity;
    }

    public void run() {
        recordDetailsActivity.messageHandler.sendMessage(Message.obtain(recordDetailsActivity.messageHandler, 1));
    }


}
