/*
 * Handler that, on message 1, posts the activity's postRunnable onto contentView's queue with zero
 * delay, so it runs on the view's thread. Other codes are ignored.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class PostRunnableHandler extends Handler {
    final MainTab1Activity activity;

    PostRunnableHandler(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.contentView.postDelayed(this.activity.postRunnable, 0L);
        }
    }
}
