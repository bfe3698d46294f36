/*
 * Refresh button handler for received plans. With no network it shows a network-error toast;
 * otherwise it reloads the list from offset 0.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.Toast;

class RefreshPlanListener implements View.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    RefreshPlanListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkNetwork()) {
            Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
        } else {
            // An empty saved sport type falls back to the pending popup values. Otherwise the
            // saved recordCond sport type and time range are used.
            if (activity.recordCond.getSportType().equals(""))
                activity.requestPlanTasks(true, activity.sportType, activity.timeOut, 0);
            else
                activity.requestPlanTasks(true, activity.recordCond.getSportType(), activity.recordCond.getTimeOut(), 0);
        }
    }
}
