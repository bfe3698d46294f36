/*
 * Opens the album screen for the user shown in AddUserMsgDetailActivity, passing that activity's
 * uid as the extra under UserAlbumsActivity.uidKey. If the activity's albumCount is zero or less,
 * it shows a toast instead and starts nothing.
 */
package com.lorrirel.gym.ui.msg;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.global.UserAlbumsActivity;
import com.lorrirel.gym.utils.ToastUtils;

class AlbumsClickListener implements View.OnClickListener {

    AlbumsClickListener(final AddUserMsgDetailActivity paramAddUserMsgDetailActivity) {
        this.activity = paramAddUserMsgDetailActivity;
    }

    final AddUserMsgDetailActivity activity;
    @Override
	public void onClick(View v) {
		if (activity.albumCount > 0) {
			Intent intent = new Intent();
			intent.setClass(activity.activityContext, UserAlbumsActivity.class);
			intent.putExtra(UserAlbumsActivity.uidKey, activity.uid);
			activity.startActivity(intent);
		} else {
			ToastUtils.show(activity.activityContext, "对不起用户还没任何相册！");
		}
	}
    
}
