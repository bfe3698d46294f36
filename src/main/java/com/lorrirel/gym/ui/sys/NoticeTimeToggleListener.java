/*
 * Handles the time-range switch: on sets timeStatus to 1 and opens the activity's wheel dialog
 * with its hour and time options; off clears the shown range and sets timeStatus to 0.
 */
package com.lorrirel.gym.ui.sys;

import android.widget.CompoundButton;

class NoticeTimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final  NoticeSetActivity activity ;
    NoticeTimeToggleListener  (NoticeSetActivity a ){
    	activity=a;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
    	  activity.timeStatus=1;
    	  activity.showWheelDialog(activity.context, "时间段设置", activity.hourOptions, activity.timeOptions);
      } else {
    	  activity.timeView.setText("");
    	  activity.timeStatus=0;
      }
    }
  }
