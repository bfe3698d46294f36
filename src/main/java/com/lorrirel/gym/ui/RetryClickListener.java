package com.lorrirel.gym.ui;

import android.view.View;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {

	final MainTab2Activity a;

	RetryClickListener(final MainTab2Activity a) {
		this.a = a;
	}

	/**
	 * Retry to load the data on retry button click.
	 * 
	 * @param v
	 *            the clicked view
	 */
	@Override
	public void onClick(final View v) {

		if (!a.checkNetwork()) {
			Toast toast = Toast.makeText(a.context, "网络异常",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			a.loadMessages(true, 0);
		}

	}
}
