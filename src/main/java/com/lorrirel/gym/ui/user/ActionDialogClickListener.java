/*
 * Dialog button handler for the add-plan screen: any button press calls the activity's submitPlan,
 * ignoring the dialog and button index.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class ActionDialogClickListener implements DialogInterface.OnClickListener {
  ActionDialogClickListener(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.submitPlan();
  }
}
