/*
 * One replay tick: it sends a message with what equal to 1 to the activity's recordHandler, which
 * advances the progress.
 */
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
        // Message.obtain takes the message from the platform pool and targets recordHandler, the
        // handler whose branch for 1 performs the step.
        recordDetailsActivity.recordHandler.sendMessage(Message.obtain(recordDetailsActivity.recordHandler, 1));
    }


}
