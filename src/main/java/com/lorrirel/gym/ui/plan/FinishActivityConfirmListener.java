/*
 * Confirm handler for the discard-changes prompt: it closes the friend picker without saving or
 * submitting, so unsaved selections are dropped.
 */
package com.lorrirel.gym.ui.plan;

import android.content.DialogInterface;

class FinishActivityConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectFriendsActivity activity;

	FinishActivityConfirmListener(SelectFriendsActivity selectFriendsActivity) {
		activity = selectFriendsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
