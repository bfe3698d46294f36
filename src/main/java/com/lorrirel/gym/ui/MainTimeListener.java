/*
 * Dialog button handler for MainActivity that saves the given key under the "time" preference
 * through CacheUtils, whichever button triggers it.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.lorrirel.gym.dialog.CacheUtils;

class MainTimeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String key;

    MainTimeListener(MainActivity mainActivity, String key) {
        this.activity = mainActivity;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtils.setPref("time",this.key, this.activity.getApplicationContext());
    }
}
