/*
 * Dialog item listener that shows the chosen monthOptions entry in the owner's dateText and stores
 * the zero-based position of that entry as the owner's month.
 */
package com.lorrirel.gym.ui.disc;

import android.content.DialogInterface;

class SelectedIndexDialogListener implements DialogInterface.OnClickListener {

    final BodyHealthAnalysisActivity owner;

    SelectedIndexDialogListener(BodyHealthAnalysisActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dateText.setText(this.owner.monthOptions[which]);
        this.owner.month = which;
    }
}
