/*
 * Dialog button handler that starts MainTab1Activity.downloadApk for the stored url, passing true
 * and the size parsed from its string form.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab1ConfirmListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;
    final String url;
    final String fileSize;

    Tab1ConfirmListener(MainTab1Activity mainTab1Activity, String url, String fileSize) {
        this.activity = mainTab1Activity;
        this.url = url;
        this.fileSize = fileSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The string size is parsed to an int, so "2048" becomes 2048, while a non-numeric or null
        // string throws NumberFormatException here.
        this.activity.downloadApk(this.url, true, Integer.valueOf(this.fileSize).intValue());
    }
}
