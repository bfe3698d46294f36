/*
 * Touch handler that closes a showing filter popup, restores the up arrow and clears the
 * activity's popup reference. It returns false so that the touch still reaches the view's own
 * handling.
 */
package com.lorrirel.gym.ui.user;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class PopupDismissTouchListener implements View.OnTouchListener {
  PopupDismissTouchListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
      activity.filterPopup.dismiss();
      activity.topicImageView
          .setImageResource(R.drawable.ic_menu_trangle_up);
      activity.filterPopup = null;
    }
    return false;
  }
}
