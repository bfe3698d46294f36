/*
 * Timer task that, on each run, sends message 1 to MainTab1Activity's locationHandler. It keeps
 * the message it sends in the activity's shared locationMessage field.
 */
package com.lorrirel.gym.ui;

import android.os.Message;

import java.util.TimerTask;

class SecondaryTickTask extends TimerTask {
    final MainTab1Activity activity;

    SecondaryTickTask(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void run() {
        // The first run builds a new Message; later runs take one from the pool.
        if (this.activity.locationMessage == null) {
            this.activity.locationMessage = new Message();
        } else {
            this.activity.locationMessage = Message.obtain();
        }

        this.activity.locationMessage.what = 1;
        this.activity.locationHandler.sendMessage(this.activity.locationMessage);
    }
}
