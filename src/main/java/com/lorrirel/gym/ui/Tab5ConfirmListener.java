/*
 * Dialog button handler that calls MainTab5Activity.showDownloadDialog for the stored url, passing
 * true and the size parsed from its string form.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab5ConfirmListener implements DialogInterface.OnClickListener {
    final MainTab5Activity activity;
    final String url;
    final String fileSize;

    Tab5ConfirmListener(MainTab5Activity mainTab5Activity, String url, String fileSize) {
        this.activity = mainTab5Activity;
        this.url = url;
        this.fileSize = fileSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The string size is parsed to an int, so "512" becomes 512, while a non-numeric or null
        // string throws NumberFormatException here.
        this.activity.showDownloadDialog(this.url, true, Integer.valueOf(this.fileSize).intValue());
    }
}
