/*
 * Retry button handler for the coach detail screen: without a network it shows a long
 * network-error toast, otherwise it asks the activity to request the coach details again.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class CoachDetailRetryClickListener implements View.OnClickListener {
	final GymDetailCoachDetailActivity activity;

	CoachDetailRetryClickListener(GymDetailCoachDetailActivity gymDetailCoachDetailActivity) {
		this.activity = gymDetailCoachDetailActivity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.checkNetwork()) {
			Toast.makeText(this.activity.context, "网络异常", Toast.LENGTH_LONG) .show();
		} else {
			this.activity.requestCoachDetail();
		}
	}
}
