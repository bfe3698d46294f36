/*
 * Dialog button handler that only cancels the dialog it is attached to, leaving the detail
 * screen's state as it was.
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final PlanMsgDetailActivity activity;

	DismissDialogListener(PlanMsgDetailActivity planMsgDetailActivity) {
		activity = planMsgDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
