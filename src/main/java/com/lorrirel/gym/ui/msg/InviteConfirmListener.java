/*
 * Dialog button handler that ignores which button was pressed and sends the friend verdict built
 * from the activity's current rfId, action and default memo.
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;

class InviteConfirmListener implements DialogInterface.OnClickListener {

    InviteConfirmListener(final AddUserMsgDetailActivity paramAddUserMsgDetailActivity) {
        this.activity = paramAddUserMsgDetailActivity;
    }

    final AddUserMsgDetailActivity activity;
    @Override
	public void onClick(DialogInterface dialog, int which) {

		activity.sendFriendVerdict(activity.rfId, activity.action, AddUserMsgDetailActivity.defaultMemo);
	}
    
}
