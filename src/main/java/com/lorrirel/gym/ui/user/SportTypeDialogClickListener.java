/*
 * Confirm handler of the sport type choice dialog: it reads the index held by the choice listener,
 * stores it as sportTypeCode, and shows the matching R.array.sporttype entry in black in typeView.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.graphics.Color;

import com.lorrirel.gym.R;

class SportTypeDialogClickListener implements DialogInterface.OnClickListener {
  SportTypeDialogClickListener(final AddPlanTaskActivity activity,
                               final AddPlanTaskActivity.SportTypeChoiceListener sportTypePicker) {
    this.activity = activity;
    this.sportTypePicker = sportTypePicker;
  }

  private final AddPlanTaskActivity activity;
  private final AddPlanTaskActivity.SportTypeChoiceListener sportTypePicker;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The array index is stored unchanged as the code, so reordering R.array.sporttype changes
    // which code each label yields.
    int selected = sportTypePicker.getSelectedIndex();
    String sportType = activity.getResources().getStringArray(
        R.array.sporttype)[selected];
    activity.sportTypeCode = selected;
    activity.typeView.setText(sportType);
    activity.typeView.setTextColor(Color.BLACK);
  }
}
