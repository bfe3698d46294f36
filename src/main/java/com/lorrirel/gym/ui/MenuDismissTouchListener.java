/*
 * Closes an open search popup on touch, resets the arrow and clears the popup reference, so the
 * next toggle builds a fresh popup.
 */
package com.lorrirel.gym.ui;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class MenuDismissTouchListener implements View.OnTouchListener {
  final MainTab4Activity activity;

  MenuDismissTouchListener(final MainTab4Activity activity) {
      this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
	  if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
		  activity.popupWindow.dismiss();
		  activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
		  activity.popupWindow = null;
      }
	
      // Returning false leaves the touch unconsumed, so the view still handles it.
      return false;
  }

}
