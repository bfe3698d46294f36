/*
 * Retry handler for the plan list: it stops with a toast when checkNetwork fails. Otherwise it
 * requests page 0 anew with the saved recordCond filter, or with the current popup selections when
 * the saved sport type is empty.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.Toast;

class PlanTasksRefreshClickListener implements View.OnClickListener {
  PlanTasksRefreshClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(View v) {
    if (!activity.checkNetwork()) {
      Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
      return;
    }
    if ("".equals(activity.recordCond.getSportType())) {
      activity.requestPlanList(true, activity.selectedSportType, activity.selectedTimeOut,
          0);
    } else {
      activity.requestPlanList(true, activity.recordCond.getSportType(),
          activity.recordCond.getTimeOut(), 0);
    }
  }
}
