/*
 * Continue button of the GPS signal popup: same result code 4 as cancel, so callers tell them
 * apart only by the "continue" value under "result".
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

class GpsSignalContinueClickListener implements View.OnClickListener {
  GpsSignalContinueClickListener(final GPSSignalPopupActivity activity) {
    this.activity = activity;
  }

  private final GPSSignalPopupActivity activity;

  @Override
  public void onClick(View v) {
    activity.intent.putExtra("result", "continue");
    activity.setResult(4, activity.intent);
    activity.finish();
  }
}
