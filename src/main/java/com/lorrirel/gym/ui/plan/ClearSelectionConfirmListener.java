/*
 * On confirm, clears the whole selection in the friend picker and then refreshes the list.
 */
package com.lorrirel.gym.ui.plan;

import android.content.DialogInterface;

class ClearSelectionConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectFriendsActivity activity;

	ClearSelectionConfirmListener(SelectFriendsActivity selectFriendsActivity) {
		activity = selectFriendsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (activity.users != null && activity.users.size() > 0) {
			// The set, each user's flag and each position's check state are cleared together so
			// the three stay consistent.
			activity.selectedIds.clear();
			for (int i = 0; i < activity.users.size(); i++) {
				activity.users.get(i).setFlag(false);
				activity.checkStates.put(i, false);
			}
		}
		activity.refreshAdapter();
	}

}
