/*
 * Confirm handler for the notice time-range wheel dialog: it reads the chosen start entry and end
 * entry, shows them as a range, and stores their hour numbers on the activity.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;
import android.view.View;

import com.cyrevia.app.widget.cascade.time.WheelView;

class NoticeTimeConfirmListener implements DialogInterface.OnClickListener {
    final  NoticeSetActivity activity ;
    final WheelView hourWheel;
    final String[] hours;
    final String[][] minuteData;
    final WheelView minuteWheel;
    NoticeTimeConfirmListener  (NoticeSetActivity a, WheelView wheelView, String[] hoursArray, String[][] minutes, WheelView minuteWheelView ){
    	activity=a;
    	hourWheel = wheelView;
    	hours = hoursArray;
    	minuteData = minutes;
    	minuteWheel = minuteWheelView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      int i = hourWheel.getCurrentItem();
      String startHour = hours[i];
      // minuteData is indexed by the hour wheel's position, so each start entry has its own list
      // of end entries; e.g. hour position 2 and end position 4 read minuteData[2][4].
      String endHour = minuteData[i][minuteWheel.getCurrentItem()];
      activity.timeView.setText(startHour+"-"+endHour);
      // the hour is the number before ':' in the wheel text, not the wheel index
      activity.startHour=Integer.valueOf(startHour.split(":")[0].trim()); activity.endHour=Integer.valueOf(endHour.split(":")[0].trim());
      // an empty range switches the notice off again
      if(activity.startHour.equals(activity.endHour)){
    	  // The toggles, the shown range and both status fields are reset together so the view and
    	  // the status fields stay in step.
    	  activity.noticeToggle.setChecked(false);
    	  activity.timeToggle.setChecked(false);
    	  activity.timeToggle.setVisibility(View.GONE);
    	  activity.timeView.setText("");
    	  activity.noticeStatus=0;activity.timeStatus=0;
      }
      // Runs in both branches, so the dialog closes whether or not the range was cleared.
      dialog.dismiss();
    }
  }
