/*
 * Thread that schedules message 0 on SplashActivity's handler to arrive 3000 ms later, and then
 * ends.
 */
package com.lorrirel.gym.ui;

class SplashDelayThread extends Thread {
    final SplashActivity activity;

    SplashDelayThread(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessageDelayed(0, 3000L);
    }
}
