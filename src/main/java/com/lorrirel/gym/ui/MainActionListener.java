/*
 * Dialog button handler for MainActivity that cancels the given FileDownloadTask and then
 * dismisses the dialog, so one press stops the download and closes its dialog.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.cyrevia.app.task.FileDownloadTask;

class MainActionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final FileDownloadTask callback;

    MainActionListener(MainActivity mainActivity, FileDownloadTask fileDownloadTask) {
        this.activity = mainActivity;
        this.callback = fileDownloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.cancel();
        dialog.dismiss();
    }
}
