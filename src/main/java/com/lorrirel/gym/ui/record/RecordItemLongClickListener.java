/*
 * Marks a record for deletion on a long press and opens the delete confirmation dialog.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView每项长按监听器
 */
class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final RecordsActivity recordsActivity;

    RecordItemLongClickListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is offset by one against records, so position 1 maps to
        // records.get(0). Both ids are saved for DeleteRecordDialogListener to read.
        recordsActivity.deleteRecordId = recordsActivity.records.get(position - 1).getId();
        recordsActivity.recordOwnerId = recordsActivity.records.get(position - 1).getRecord_id();
        recordsActivity.showDialog(1);
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
