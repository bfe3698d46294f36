/*
 * Dialog button handler for MainTab5Activity that cancels the given FileDownloadTask and then
 * dismisses the dialog, so one press stops the download and closes its dialog.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.cyrevia.app.task.FileDownloadTask;

class Tab5ActionListener implements DialogInterface.OnClickListener {
    final MainTab5Activity activity;
    final FileDownloadTask callback;

    Tab5ActionListener(MainTab5Activity mainTab5Activity, FileDownloadTask fileDownloadTask) {
        this.activity = mainTab5Activity;
        this.callback = fileDownloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.cancel();
        dialog.dismiss();
    }
}
