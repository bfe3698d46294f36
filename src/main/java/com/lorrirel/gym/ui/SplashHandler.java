/*
 * Handler that, on message 0, moves SplashActivity on by calling jumpToNext with null. Other
 * message codes are ignored.
 */
package com.lorrirel.gym.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.jumpToNext(null);
        }
    }
}
