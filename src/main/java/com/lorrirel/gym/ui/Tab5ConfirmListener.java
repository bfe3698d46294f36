package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab5ConfirmListener implements DialogInterface.OnClickListener {
    final MainTab5Activity activity;
    final String key;
    final String value;

    Tab5ConfirmListener(MainTab5Activity mainTab5Activity, String key, String value) {
        this.activity = mainTab5Activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showDownloadDialog(this.key, true, Integer.valueOf(this.value).intValue());
    }
}
