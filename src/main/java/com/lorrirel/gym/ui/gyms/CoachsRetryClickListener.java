/*
 * Retry button handler for the coach list: when offline it shows a network-error toast, otherwise
 * it reloads the coaches with the arguments true and 0.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class CoachsRetryClickListener implements View.OnClickListener {
	final GymCoachsActivity activity;

	CoachsRetryClickListener(GymCoachsActivity gymCoachsActivity) {
		this.activity = gymCoachsActivity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.checkNetwork()) {
			Toast.makeText(this.activity.context, "网络异常", Toast.LENGTH_LONG) .show();
		} else {
			this.activity.requestCoaches(true, 0);
		}
	}
}
