/*
 * Applies the sport-type filter chosen in the popup. It closes the popup, updates the title label,
 * and reloads the first page of records for the selected type.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

import com.lorrirel.gym.R;

/**
 * 确定按钮
 */
class FilterConfirmListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    FilterConfirmListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    /**
     * sportType must already hold the value that SportTypeCheckedListener stored: "", "0", "1" or
     * "2".
     */
    public void onClick(View v) {
        recordsActivity.filterPopup.dismiss();
        recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        recordsActivity.application.setSportCheckType(recordsActivity.sportType);
        // Any other sportType value leaves the previous sportTypeLabel in place. For example, "1"
        // gives the label 跑步 and the title defaultTitle(跑步).
        if (recordsActivity.sportType.equals("")) {
            recordsActivity.sportTypeLabel = "全部";
        } else if (recordsActivity.sportType.equals("0")) {
            recordsActivity.sportTypeLabel = "走路";
        } else if (recordsActivity.sportType.equals("1")) {
            recordsActivity.sportTypeLabel = "跑步";
        } else if (recordsActivity.sportType.equals("2")) {
            recordsActivity.sportTypeLabel = "骑车";
        }
        recordsActivity.titleView.setText(String.format(
                String.format(recordsActivity.getResources().getString(R.string.title), (recordsActivity.defaultTitle + "(" + recordsActivity.sportTypeLabel + ")"))));
        // The filter restarts paging at page 1, so pages loaded under the old filter are not
        // extended.
        recordsActivity.pageIndex = 1;
        // The empty string means all types. It is queried directly with a null type, because
        // Integer.valueOf("") would throw.
        if (recordsActivity.sportType.equals("")) {
            recordsActivity.movePoints = recordsActivity.recordDb.queryRecords(recordsActivity.user.getUid(), null, recordsActivity.pageIndex, recordsActivity.pageSize);
            recordsActivity.refreshList();
        } else {
            recordsActivity.loadRecordsByType(Integer.valueOf(recordsActivity.sportType));
        }
    }
}
