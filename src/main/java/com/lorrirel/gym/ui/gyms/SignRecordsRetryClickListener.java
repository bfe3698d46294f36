/*
 * Retry control for sign records. It calls loadRecords(true, 0) when checkNetwork reports a
 * connection, and otherwise shows a long network error toast.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class SignRecordsRetryClickListener implements View.OnClickListener {

	final SignRecordsActivity activity;

	SignRecordsRetryClickListener(SignRecordsActivity a) {
		this.activity = a;
	}

	public void onClick(View v) {
		if (activity.checkNetwork()) {
			activity.loadRecords(true,0);
		} else {
			Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
		}
	}
}
