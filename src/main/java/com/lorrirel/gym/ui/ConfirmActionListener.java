/*
 * Dialog button handler that, for any button it is attached to, calls back into MainTab1Activity
 * to begin locating with a dialog shown.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;

    ConfirmActionListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startLocatingWithDialog();
    }
}
