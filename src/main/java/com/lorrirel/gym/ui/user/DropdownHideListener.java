/*
 * Click handler that closes the filter popup only when one exists and is showing. It then resets
 * the header arrow to up and drops the popup reference.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class DropdownHideListener implements View.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    DropdownHideListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
            activity.filterPopup.dismiss();
            activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            // With the field null, DropdownToggleListener takes its else branch and calls
            // showFilterPopup again.
            activity.filterPopup = null;
        }
    }
}
