/*
 * Closes the filter popup if it is showing, resets the arrow icon and clears popupWindow so later
 * checks treat it as gone.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;

import com.lorrirel.gym.R;

class PopupCloseClickListener implements View.OnClickListener {
	final NearbyFriendsActivity activity;

	PopupCloseClickListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
			activity.popupWindow = null;

		}
	}
}
