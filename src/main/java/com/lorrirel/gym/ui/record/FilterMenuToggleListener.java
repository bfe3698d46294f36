/*
 * Opens or closes the sport-type filter popup below the header. The arrow icon shows the state: up
 * when closed, down when open.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

import com.lorrirel.gym.R;

/**
 * 切换下拉列表
 *
 */
class FilterMenuToggleListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    FilterMenuToggleListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public void onClick(View v) {
        if (recordsActivity.filterPopup != null && recordsActivity.filterPopup.isShowing()) {
            recordsActivity.filterPopup.dismiss();
            recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        } else {
            // showSportFilterPopup has to run first because it supplies the filterPopup that
            // showAsDropDown uses. The other branch is reached when filterPopup is null or hidden.
            recordsActivity.showSportFilterPopup();
            recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_down);
            recordsActivity.filterPopup.showAsDropDown(recordsActivity.topHeaderLayout);
        }
    }
}
