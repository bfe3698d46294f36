/*
 * Dialog button handler for the plan-editing screen that copies the date chosen in
 * DateSelectDialog into the end-date field.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.global.DateSelectDialog;

class ChooseTimeListener implements DialogInterface.OnClickListener {
    final UpdatePlanTaskActivity activity;

    ChooseTimeListener(UpdatePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Reads the date through a static getter and ignores which button index arg1 carries.
        activity.endDateEdit.setText(DateSelectDialog.getSelectedDate());
    }
}
