/*
 * Closes the filter popup and resets the header arrow to up; filterPopup must be non-null here,
 * and the reference is kept.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class PopupDismissClickListener implements View.OnClickListener {
  PopupDismissClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(View v) {
    activity.filterPopup.dismiss();
    activity.topicImageView
        .setImageResource(R.drawable.ic_menu_trangle_up);
  }
}
