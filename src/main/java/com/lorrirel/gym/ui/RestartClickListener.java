/*
 * Dialog button handler that calls MainTab1Activity.openLocationSettings, whichever button was
 * pressed.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;

    RestartClickListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openLocationSettings();
    }
}
