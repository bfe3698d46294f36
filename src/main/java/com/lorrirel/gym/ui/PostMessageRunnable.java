/*
 * Runnable that sends message code 1 to MainTab1Activity's pageHandler, with Message.obtain
 * setting that handler as the target.
 */
package com.lorrirel.gym.ui;

import android.os.Message;

class PostMessageRunnable implements Runnable {
    final MainTab1Activity activity;

    PostMessageRunnable(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void run() {
        this.activity.pageHandler.sendMessage(Message.obtain(this.activity.pageHandler, 1));
    }
}
