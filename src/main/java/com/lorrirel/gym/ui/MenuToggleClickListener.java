package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class MenuToggleClickListener implements View.OnClickListener {
  final MainTab4Activity a;

  MenuToggleClickListener(final MainTab4Activity a) {
      this.a = a;
  }

  @Override
  public void onClick(final View v) {
      if (a.popupWindow != null && a.popupWindow.isShowing()) {
    	  a.popupWindow.dismiss();
    	  a.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
      } else {
    	  a.showSearchPopup();
    	  a.topicImage.setImageResource(R.drawable.ic_menu_trangle_down);
    	  a.popupWindow.showAsDropDown(a.topHeaderLayout);
      }
   }
}
