/*
 * Background thread whose only work is to run MainTab5Activity.cacheShareLogo off the thread that
 * started it.
 */
package com.lorrirel.gym.ui;

class DataLoadThread extends Thread {
    final MainTab5Activity activity;

    DataLoadThread(MainTab5Activity mainTab5Activity) {
        this.activity = mainTab5Activity;
    }

    @Override
    public void run() {
        this.activity.cacheShareLogo();
    }
}
