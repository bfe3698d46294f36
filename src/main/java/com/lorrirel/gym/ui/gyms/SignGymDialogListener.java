/*
 * Dialog button handler that only dismisses its dialog, leaving the sign screen and its state
 * untouched.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

class SignGymDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final SignGymActivity activity;

	SignGymDialogListener(SignGymActivity activity) {
		this.activity = activity;

	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
