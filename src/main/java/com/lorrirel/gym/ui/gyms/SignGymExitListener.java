/*
 * Exit confirmation: dismisses the dialog, hides the input method through the activity's decor
 * view, then finishes the Activity held in activity.context, which the cast requires.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 退出提示
 * 
 */
class SignGymExitListener implements android.content.DialogInterface.OnClickListener {
	
	final SignGymActivity activity;

	SignGymExitListener(SignGymActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Activity act = (Activity) activity.context;
		activity.closeInputMethod(activity.decorView);
		act.finish();
	}
}
