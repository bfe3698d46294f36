/*
 * Handles the positive button by copying the owning dialog's current dateText into the TextView
 * that was passed to showDialog.
 */
package com.cyrevia.app.widget.datepicker;

import android.content.DialogInterface;
import android.widget.TextView;

/** 日历组件确定按钮监听器
 *
 * @ClassName: ConfirmClickListener
 *
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;
    final TextView target;

    ConfirmClickListener(DateTimeDialog dateTimeDialog, TextView textView) {
        owner = dateTimeDialog;
        target = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dateText is already set here, because showDialog computes it before the dialog can be
        // clicked.
        target.setText(owner.dateText);
    }

}
