/*
 * Main-thread handler that, on message 1, ends the periodic location check and picks the next step
 * from the provider that MainTab1Activity reports. A "gps" provider dismisses the loading dialog
 * and starts recording; any other value, including null, opens GPSSignalPopupActivity for a result
 * with request code 4. The timer task and the timer are cancelled and nulled first, so no further
 * checks arrive and a later start can create fresh ones.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorrirel.gym.ui.user.GPSSignalPopupActivity;

class GpsCheckHandler extends Handler {
    final MainTab1Activity activity;

    GpsCheckHandler(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1:
                if (this.activity.locateTask != null) {
                    this.activity.locateTask.cancel();
                    this.activity.locateTask = null;
                }

                if (this.activity.locateTimer != null) {
                    this.activity.locateTimer.cancel();
                    // purge drops the cancelled tasks from the timer's queue before the reference
                    // is released.
                    this.activity.locateTimer.purge();
                    this.activity.locateTimer = null;
                }

                if ("gps".equals(this.activity.provider)) {
                    if (this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }

                    this.activity.startRecording();
                } else {
                    Intent intent = new Intent(this.activity, GPSSignalPopupActivity.class);
                    this.activity.startActivityForResult(intent, 4);
                    if (this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                }

                break;
        }

        super.handleMessage(msg);
    }
}
