/*
 * On confirm, selects every user in the friend picker and then refreshes the list.
 */
package com.lorrirel.gym.ui.plan;

import android.content.DialogInterface;

class SelectAllConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectFriendsActivity activity;

	SelectAllConfirmListener(SelectFriendsActivity selectFriendsActivity) {
		activity = selectFriendsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.users != null && activity.users.size() > 0) {
			// Cleared first so that afterwards the set holds exactly the ids of all listed users.
			activity.selectedIds.clear();
			for (int i = 0; i < activity.users.size(); i++) {
				// The flag, the position's check state and the id set are all updated for each
				// user so the three agree.
				activity.users.get(i).setFlag(true);
				activity.checkStates.put(i, true);
				activity.selectedIds.add(activity.users.get(i).getUid());
			}
		}
		activity.refreshAdapter();
	}
}
