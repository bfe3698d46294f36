/*
 * Toggles the search popup from the header. An open popup is closed and the arrow set up;
 * otherwise a popup is built, the arrow set down and the popup shown below topHeaderLayout.
 */
package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class MenuToggleClickListener implements View.OnClickListener {
  final MainTab4Activity activity;

  MenuToggleClickListener(final MainTab4Activity activity) {
      this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
      if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
    	  activity.popupWindow.dismiss();
    	  activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
      } else {
    	  // showSearchPopup must leave activity.popupWindow set, because the popup is shown right
    	  // after.
    	  activity.showSearchPopup();
    	  activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_down);
    	  activity.popupWindow.showAsDropDown(activity.topHeaderLayout);
      }
   }
}
