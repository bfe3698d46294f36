/*
 * Dialog handler that marks every loaded user as selected. It rebuilds selectedIds, sets each
 * user's flag and checkedStates entry, then refreshes the adapter.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class SelectAllFriendsListener implements DialogInterface.OnClickListener {
    final SelectFriendsActivity activity;

    SelectAllFriendsListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.users != null && activity.users.size() > 0) {
            // Cleared first so that a user who was already selected is not added twice.
            activity.selectedIds.clear();

            for (int i = 0; i < activity.users.size(); i++) {
                activity.users.get(i).setFlag(true); // 选中全选
                activity.selectedIds.add(activity.users.get(i).getUid());
                activity.checkedStates.put(i, true); // the adapter re-checks rows from checkedStates
            }
        }

        // Runs even when users is null or empty, as long as the adapter exists.
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
