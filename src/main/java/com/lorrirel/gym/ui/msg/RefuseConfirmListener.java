/*
 * Dialog button handler that ignores the pressed button's index and sends the friend verdict built
 * from the activity's rfId, action and default memo.
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;

class RefuseConfirmListener implements DialogInterface.OnClickListener {

    RefuseConfirmListener(final AddUserMsgDetailActivity paramAddUserMsgDetailActivity) {
        this.activity = paramAddUserMsgDetailActivity;
    }

    final AddUserMsgDetailActivity activity;

    @Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendFriendVerdict(activity.rfId, activity.action, AddUserMsgDetailActivity.defaultMemo);
	}
    
}
