/*
 * Retry button handler for the gym detail screen that shows a network-error toast when offline and
 * otherwise reloads the gym detail.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class DetailRetryClickListener implements View.OnClickListener {
	final GymDetailActivity activity;

	DetailRetryClickListener(GymDetailActivity gymDetailActivity) {
		this.activity = gymDetailActivity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.checkNetwork()) {
			Toast.makeText(this.activity.activityContext, "网络异常", Toast.LENGTH_LONG) .show();
		} else {
			this.activity.loadGymDetail();
		}
	}
}
