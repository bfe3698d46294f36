/*
 * Handler that sets MainTab1Activity's update progress bar to msg.what, so senders carry the
 * progress as the message code.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class Tab1ProgressHandler extends Handler {
    final MainTab1Activity activity;

    Tab1ProgressHandler(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.updateProgressBar.setProgress(msg.what);
    }
}
