/*
 * Handler that sets MainTab5Activity's update progress bar to msg.what, so senders carry the
 * progress as the message code.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class Tab5ProgressHandler extends Handler {
    final MainTab5Activity activity;

    Tab5ProgressHandler(MainTab5Activity mainTab5Activity) {
        this.activity = mainTab5Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.updateProgressBar.setProgress(msg.what);
    }
}
