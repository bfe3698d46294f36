/*
 * Add-plan dialog button handler whose click does nothing, so pressing the button just closes the
 * dialog.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final AddPlanTaskActivity activity;

    NoOpDialogListener(AddPlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
