/*
 * Dialog button handler that closes the add-plan screen by calling finish, whichever button was
 * pressed.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
  ExitDialogClickListener(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
