/*
 * Handler that moves MainActivity's update progress bar to the value carried in msg.what, so
 * senders encode the progress as the message code.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class MainProgressHandler extends Handler {
    final MainActivity activity;

    MainProgressHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.updateProgress.setProgress(msg.what);
    }
}
