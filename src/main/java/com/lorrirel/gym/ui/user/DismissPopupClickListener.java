/*
 * Closes the plan list's filter popup if it is showing, sets the header arrow icon back to up, and
 * clears the activity's reference to the popup.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class DismissPopupClickListener implements View.OnClickListener {
  DismissPopupClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(View v) {
    if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
      activity.filterPopup.dismiss();
      activity.topicImageView
          .setImageResource(R.drawable.ic_menu_trangle_up);
      activity.filterPopup = null;
    }
  }
}
