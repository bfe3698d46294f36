/*
 * Retry handler for the collect list: with no network it only shows a toast, otherwise it calls
 * loadData(true, 0) on the activity.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.Toast;

class CollectRetryClickListener implements View.OnClickListener {
  CollectRetryClickListener(final MyCollectActivity activity) {
    this.activity = activity;
  }

  private final MyCollectActivity activity;

  @Override
  public void onClick(View v) {
    if (!activity.checkNetwork()) {
      Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
      return;
    }

    activity.loadData(true, 0);
  }
}
