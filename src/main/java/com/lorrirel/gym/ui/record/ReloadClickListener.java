/*
 * Reload button that shows the loading dialog and asks RecordsActivity to sync records.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

/**
 * 刷新按钮
 */
class ReloadClickListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    ReloadClickListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public void onClick(View v) {
        // The isShowing check stops show() from being called again while a sync is already
        // displaying the dialog.
        if (!recordsActivity.loadingDialog.isShowing()) {
            recordsActivity.loadingDialog.show();
        }
        recordsActivity.requestRecordSync();
    }
}
