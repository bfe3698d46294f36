package com.lorrirel.gym.ui;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class MenuDismissTouchListener implements View.OnTouchListener {
  final MainTab4Activity a;

  MenuDismissTouchListener(final MainTab4Activity a) {
      this.a = a;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
	  if (a.popupWindow != null && a.popupWindow.isShowing()) {
		  a.popupWindow.dismiss();
		  a.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
		  a.popupWindow = null;
      }
	
      return false;
  }

}
