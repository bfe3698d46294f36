/*
 * Handles the confirm button of the delete-record dialog, deleting the record chosen by the last
 * long press. It reads the id fields that RecordItemLongClickListener stores on RecordsActivity.
 */
package com.lorrirel.gym.ui.record;

import android.content.DialogInterface;

import com.cyrevia.app.text.StringUtils2;

/**
 * 删除对话框
 */
class DeleteRecordDialogListener implements DialogInterface.OnClickListener {

    final RecordsActivity recordsActivity;

    DeleteRecordDialogListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    /**
     * The which argument is not checked, so this runs for whichever dialog button it is attached
     * to. A blank deleteRecordId skips the call. The "delete" argument is passed as-is to
     * deleteRecord.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (StringUtils2.isNotBlank(recordsActivity.deleteRecordId)) {
            recordsActivity.deleteRecord(recordsActivity.user.getUid(),
                    recordsActivity.deleteRecordId, recordsActivity.recordOwnerId, "delete");
        }
    }
}
