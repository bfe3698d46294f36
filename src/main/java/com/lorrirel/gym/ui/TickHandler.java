/*
 * Handler that counts elapsed time for MainTab1Activity. Each message 1 adds one to elapsedSeconds
 * and then refreshes the time display, so the count rises by exactly one per message received.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    final MainTab1Activity activity;

    TickHandler(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.elapsedSeconds = (1L + activity.elapsedSeconds);
                activity.updateTimeDisplay();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
