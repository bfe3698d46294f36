/*
 * A header tap toggles the filter popup. A showing popup is dismissed and the arrow is set up;
 * otherwise showFilterPopup prepares the popup, which is shown below topHeaderLayout with the
 * arrow pointing down.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class TogglePopupClickListener implements View.OnClickListener {
  TogglePopupClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(View v) {
    if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
      activity.filterPopup.dismiss();
      activity.topicImageView
          .setImageResource(R.drawable.ic_menu_trangle_up);
    } else {
      activity.showFilterPopup();
      activity.topicImageView
          .setImageResource(R.drawable.ic_menu_trangle_down);
      // filterPopup is read after showFilterPopup, which must leave it non-null.
      activity.filterPopup.showAsDropDown(activity.topHeaderLayout);
    }
  }
}
