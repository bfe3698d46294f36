/*
 * Click handler for the plan confirm button. If the activity's network check fails, it shows a
 * long network-error toast; otherwise it asks the activity to load the plan.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.Toast;

class ConfirmPlanClickListener implements View.OnClickListener {
    final UpdatePlanTaskActivity activity;

    ConfirmPlanClickListener(UpdatePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkNetwork()) {
            Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
        } else {
            // Passes the activity's current planId and the logged-in user's uid.
            activity.loadPlan(activity.planId, activity.user.getUid());
        }
    }
}
