/*
 * Closes the sport-type popup when it is open and drops the reference to it.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

import com.lorrirel.gym.R;

/**
 * 隐藏运动类型浮层
 */
class FilterMenuClickDismissListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    FilterMenuClickDismissListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public void onClick(View v) {
        // The null and isShowing check makes a click harmless when no popup exists. Setting
        // filterPopup to null means the next toggle rebuilds it through showSportFilterPopup.
        if (recordsActivity.filterPopup != null && recordsActivity.filterPopup.isShowing()) {
            recordsActivity.filterPopup.dismiss();
            recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            recordsActivity.filterPopup = null;
        }
    }
}
