/*
 * Dialog item listener that shows the chosen yearOptions entry in yearsText and then parses the
 * shown text into the owner's integer year; an entry that is not numeric throws
 * NumberFormatException.
 */
package com.lorrirel.gym.ui.disc;

import android.content.DialogInterface;

class SelectedTextDialogListener implements DialogInterface.OnClickListener {
    final BodyHealthAnalysisActivity owner;

    SelectedTextDialogListener(BodyHealthAnalysisActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.yearsText.setText(owner.yearOptions[which]);
        owner.year = Integer.parseInt(owner.yearsText.getText().toString());
    }
}
