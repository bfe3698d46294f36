/*
 * Dialog button handler for MainTab1Activity that cancels the given FileDownloadTask and then
 * dismisses the dialog, so one press stops the download and closes its dialog.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

import com.cyrevia.app.task.FileDownloadTask;

class Tab1ActionListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;
    final FileDownloadTask callback;

    Tab1ActionListener(MainTab1Activity mainTab1Activity, FileDownloadTask fileDownloadTask) {
        this.activity = mainTab1Activity;
        this.callback = fileDownloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.cancel();
        dialog.dismiss();
    }
}
