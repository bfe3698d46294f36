/*
 * Cancel button of the GPS signal popup: puts "cancel" under the "result" extra of the activity's
 * intent and finishes with result code 4.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

class GpsSignalCancelClickListener implements View.OnClickListener {
  GpsSignalCancelClickListener(final GPSSignalPopupActivity activity) {
    this.activity = activity;
  }

  private final GPSSignalPopupActivity activity;

  @Override
  public void onClick(View v) {
    activity.intent.putExtra("result", "cancel");
    activity.setResult(4, activity.intent);
    activity.finish();
  }
}
