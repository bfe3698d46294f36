/*
 * Retries the nearby-people load on click: with no network it shows a network-error toast,
 * otherwise it reloads page 0 from the saved condition.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;
import android.widget.Toast;

class NearbyFriendsRetryListener implements View.OnClickListener {
	final NearbyFriendsActivity activity;

	NearbyFriendsRetryListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onClick(View view) {
		if (!activity.checkNetwork())
			Toast.makeText(activity.context, "网络异常",
					Toast.LENGTH_LONG).show();
		else {
			// An empty isMove value takes the plain page load instead of the filtered query.
			if ("".equals(activity.condition.getIsMove())) {
				activity.loadNearbyPage(true, 0, "");
			} else {
				activity.loadNearbyUsers(true, activity.condition.getSexCode(),
						activity.condition.getIsMove(),
						activity.condition.getpId(),
						activity.condition.getcId(),
						activity.condition.getdId(), 0);
			}
		}

	}
}
