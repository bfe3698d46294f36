package com.lorrirel.gym.ui;

import android.view.View;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {

	final MainTab2Activity activity;

	RetryClickListener(final MainTab2Activity activity) {
		this.activity = activity;
	}

	/**
	 * Retry to load the data on retry button click.
	 * 
	 * @param v
	 *            the clicked view
	 */
	@Override
	public void onClick(final View v) {

		if (!activity.checkNetwork()) {
			Toast toast = Toast.makeText(activity.context, "网络异常",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			activity.loadMessages(true, 0);
		}

	}
}
