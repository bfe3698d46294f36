/*
 * Date dialog save handler for the add-plan screen. It stores startEdit's date in the static
 * DateSelectDialog.selectedDate only when isValidDate accepts it against startDate as yyyy-MM-dd.
 * Otherwise it stores an empty string, which the submit handler treats as no choice.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.global.DateSelectDialog;
import com.cyrevia.app.text.DateComparer;

class PlanDateSaveListener implements DialogInterface.OnClickListener {
  PlanDateSaveListener(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final String selectedDate = activity.startEdit.getText().toString();
    if (DateComparer.isValidDate(activity.startDate, selectedDate,
        "yyyy-MM-dd")) {
      DateSelectDialog.selectedDate = selectedDate;
    } else {
      DateSelectDialog.selectedDate = "";
    }
  }
}
