/*
 * Closes the sport-type popup and resets the arrow icon to its closed state.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

import com.lorrirel.gym.R;

/**
 * 关闭运动类型浮动
 *
 */
class FilterMenuDismissListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    FilterMenuDismissListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    /**
     * filterPopup must be non-null here. Unlike the other dismiss listeners, this one keeps the
     * reference.
     */
    public void onClick(View v) {
        recordsActivity.filterPopup.dismiss();
        recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
    }
}
