/*
 * Dialog button handler that sends the user to location settings through openLocationSettings,
 * whichever button was pressed.
 */
package com.lorrirel.gym.ui.disc;

import android.content.DialogInterface;

class NearbyFriendsDialogClickListener implements DialogInterface.OnClickListener {
	final NearbyFriendsActivity activity;

	NearbyFriendsDialogClickListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.openLocationSettings();
	}
}
