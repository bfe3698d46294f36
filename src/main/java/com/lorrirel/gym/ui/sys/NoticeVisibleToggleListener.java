/*
 * Handles the main notice switch: on shows the time-range toggle and sets noticeStatus to 1, off
 * hides it, clears the shown range and sets noticeStatus to 0.
 */
package com.lorrirel.gym.ui.sys;

import android.view.View;
import android.widget.CompoundButton;

class NoticeVisibleToggleListener implements CompoundButton.OnCheckedChangeListener {
    final  NoticeSetActivity activity ;
    NoticeVisibleToggleListener  (NoticeSetActivity a ){
    	activity=a;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
    	  activity.timeToggle.setVisibility(View.VISIBLE);
    	  activity.noticeStatus=1;
      } else {
    	  activity.timeToggle.setVisibility(View.GONE);
    	  // timeStatus and the time toggle's checked state are left as they were.
    	  activity.timeView.setText("");
    	  activity.noticeStatus =0;
      }
    }
  }
