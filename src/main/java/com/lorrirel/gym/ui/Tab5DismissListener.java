/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the activity's
 * state untouched.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab5DismissListener implements DialogInterface.OnClickListener {
    final MainTab5Activity activity;

    Tab5DismissListener(MainTab5Activity mainTab5Activity) {
        this.activity = mainTab5Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
