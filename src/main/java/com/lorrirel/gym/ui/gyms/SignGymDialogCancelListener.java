/*
 * Dialog button handler that only dismisses its dialog, leaving the sign screen running unchanged.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

class SignGymDialogCancelListener implements
		DialogInterface.OnClickListener {
	final SignGymActivity activity;

	SignGymDialogCancelListener(SignGymActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
