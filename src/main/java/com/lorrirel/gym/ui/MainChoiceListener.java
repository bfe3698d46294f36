package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.lorrirel.gym.dialog.CacheUtils;

class MainChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String key;
    final int value;
    final String logKey;

    MainChoiceListener(MainActivity mainActivity, String key, int value, String logKey) {
        this.activity = mainActivity;
        this.key = key;
        this.value = value;
        this.logKey = logKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -1:
                this.activity.showDownloadProgress(this.key, true, this.value);
                break;
            case -2:
                CacheUtils.setPref("alert", this.logKey, this.activity.getApplicationContext());
                break;
        }
    }
}
