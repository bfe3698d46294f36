/*
 * Dialog button that dismisses the dialog, closes the input method on the decor view and finishes
 * the sign screen. activity.context must be an Activity, or the cast throws.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 提示关闭
 * 
 */
class SignGymCloseListener implements
		android.content.DialogInterface.OnClickListener {
	final SignGymActivity activity;

	SignGymCloseListener(SignGymActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Activity act = (Activity) activity.context;
		activity.closeInputMethod(activity.decorView);
		act.finish();
	}
}
