/*
 * Retries loading the body-health list on click: with no network it shows a long network-error
 * toast, otherwise it calls loadData(true, 0).
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;
import android.widget.Toast;

class BodyHealthsRetryListener implements View.OnClickListener {
	final BodyHealthsActivity activity;

	BodyHealthsRetryListener(BodyHealthsActivity ai) {
		activity = ai;
	}

	public void onClick(View view) {
		if (!activity.checkNetwork()) {
			Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG)
					.show();
		} else {
			activity.loadData(true, 0);

		}
	}
}
