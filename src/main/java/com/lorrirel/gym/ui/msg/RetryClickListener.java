/*
 * Retry button handler for PlanMsgDetailActivity. With no network it shows a toast; otherwise it
 * reloads the plan from page 0 and replaces the existing data.
 */
package com.lorrirel.gym.ui.msg;

import android.view.View;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {

    RetryClickListener(final PlanMsgDetailActivity paramPlanMsgDetailActivity) {
        this.activity = paramPlanMsgDetailActivity;
    }

    final PlanMsgDetailActivity activity;

    @Override
	public void onClick(View view) {

		if (!activity.checkNetwork()) {
			Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
		} else {
			activity.loadPlanPage(true, 0);
		}
	}
    
}
