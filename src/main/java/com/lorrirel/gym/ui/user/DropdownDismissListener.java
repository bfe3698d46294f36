/*
 * Closes the filter popup and turns the header arrow back to its up icon. It expects filterPopup
 * to be non-null and keeps the reference afterwards.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class DropdownDismissListener implements View.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    DropdownDismissListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPopup.dismiss();
        activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
    }
}
