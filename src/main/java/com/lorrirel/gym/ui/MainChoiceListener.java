/*
 * Dialog handler for MainActivity's update prompt. The positive button starts the download with
 * progress shown, passing the stored url and size. The negative button stores the offered version
 * under the "alert" preference through CacheUtils.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.lorrirel.gym.dialog.CacheUtils;

class MainChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;
    final int fileSize;
    final String version;

    MainChoiceListener(MainActivity mainActivity, String url, int fileSize, String version) {
        this.activity = mainActivity;
        this.url = url;
        this.fileSize = fileSize;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive or negative, such as neutral, matches no case and does
        // nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.showDownloadProgress(this.url, true, this.fileSize);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                CacheUtils.setPref("alert", this.version, this.activity.getApplicationContext());
                break;
        }
    }
}
