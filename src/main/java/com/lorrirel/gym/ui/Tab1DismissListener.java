/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the activity's
 * state untouched.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class Tab1DismissListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;

    Tab1DismissListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
