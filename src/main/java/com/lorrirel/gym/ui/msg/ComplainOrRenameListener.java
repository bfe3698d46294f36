/*
 * Handles a pick from a list dialog shown over AddUserMsgDetailActivity. Item 0 opens the
 * complaint screen for the viewed user, item 1 opens the rename screen for a result, and any other
 * index does nothing.
 */
package com.lorrirel.gym.ui.msg;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorrirel.gym.ui.global.RenameDisplayNameActivity;
import com.lorrirel.gym.ui.global.SelectComplainsActivity;
import com.lorrirel.gym.utils.ToastUtils;

class ComplainOrRenameListener implements DialogInterface.OnClickListener {

    ComplainOrRenameListener(AddUserMsgDetailActivity activity) {
        this.activity = activity;
    }

    final AddUserMsgDetailActivity activity;
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Reporting is refused with a toast when the logged-in user's uid equals the viewed
			// uid.
			if (activity.currentUser.getUid().equals(activity.uid)) {
				ToastUtils.show(activity.activityContext, "不能举报自己！");
			} else {
				Intent intent = new Intent();
				intent.setClass(activity.activityContext, SelectComplainsActivity.class);
				intent.putExtra(SelectComplainsActivity.complainedUidKey, activity.uid);
				intent.putExtra(SelectComplainsActivity.contentIdKey, activity.uid);
				intent.putExtra(SelectComplainsActivity.contentTypeKey, "1");
				activity.startActivity(intent);
			}
			break;
		case 1:

			Intent intent = new Intent();
			intent.setClass(activity.activityContext, RenameDisplayNameActivity.class);
			// Started for a result with request code 10, so the outcome comes back through the
			// hosting activity's onActivityResult.
			activity.startActivityForResult(intent, 10);
			break;
		}
	}
    
}
