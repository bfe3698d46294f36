/*
 * Timer task that, on each run, sends message 1 to MainTab1Activity's timerHandler. It keeps the
 * message it sends in the activity's shared timerMessage field.
 */
package com.lorrirel.gym.ui;

import android.os.Message;

import java.util.TimerTask;

class PrimaryTickTask extends TimerTask {
    final MainTab1Activity activity;

    PrimaryTickTask(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void run() {
        // The first run builds a new Message; later runs take one from the pool rather than
        // reusing the one already sent.
        if (this.activity.timerMessage == null) {
            this.activity.timerMessage = new Message();
        } else {
            this.activity.timerMessage = Message.obtain();
        }

        this.activity.timerMessage.what = 1;
        this.activity.timerHandler.sendMessage(this.activity.timerMessage);
    }
}
