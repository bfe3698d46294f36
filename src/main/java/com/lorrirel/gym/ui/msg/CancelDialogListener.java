/*
 * Dialog button handler that only cancels the dialog it is attached to and changes nothing on the
 * detail screen.
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final PlanMsgDetailActivity activity;

	CancelDialogListener(PlanMsgDetailActivity planMsgDetailActivity) {
		activity = planMsgDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
