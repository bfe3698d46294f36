/*
 * On a view click, calls requestUserInfo("get") when activity.checkNetwork() returns true, and
 * otherwise only shows a long network-error toast.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.Toast;

class NetworkRetryClickListener implements View.OnClickListener{
	final UserCenterActivity activity;
	NetworkRetryClickListener(UserCenterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (!activity.checkNetwork()) {
			Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
		} else {
			activity.requestUserInfo("get");
		}
		
	}
	
}
