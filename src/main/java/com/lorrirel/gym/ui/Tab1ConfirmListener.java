package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab1ConfirmListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;
    final String key;
    final String value;

    Tab1ConfirmListener(MainTab1Activity mainTab1Activity, String key, String value) {
        this.activity = mainTab1Activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.downloadApk(this.key, true, Integer.valueOf(this.value).intValue());
    }
}
