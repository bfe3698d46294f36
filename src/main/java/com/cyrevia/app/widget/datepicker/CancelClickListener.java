/*
 * Handles the dialog's negative button with an empty onClick, so pressing it only lets AlertDialog
 * dismiss the dialog and leaves the target TextView unchanged.
 */
package com.cyrevia.app.widget.datepicker;

import android.content.DialogInterface;

/** 日历组件取消按钮监听器
 *
 * @ClassName: CancelClickListener
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;

    CancelClickListener(DateTimeDialog dateTimeDialog) {
        owner = dateTimeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
