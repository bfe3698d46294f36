/*
 * Header click handler that toggles the filter popup. A showing popup is dismissed and the arrow
 * turned up; otherwise the activity builds the popup, the arrow turns down and the popup drops
 * below the header layout.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class DropdownToggleListener implements View.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    DropdownToggleListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
            activity.filterPopup.dismiss();
            activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        } else {
            // showAsDropDown below reads activity.filterPopup, so this call must come first and is
            // expected to leave it set.
            activity.showFilterPopup();
            activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_down);
            activity.filterPopup.showAsDropDown(activity.topHeaderLayout);
        }
    }
}
