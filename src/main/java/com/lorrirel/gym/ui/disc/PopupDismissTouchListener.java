/*
 * Closes a showing filter popup on any touch, resets the arrow icon and clears popupWindow.
 */
package com.lorrirel.gym.ui.disc;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class PopupDismissTouchListener implements android.view.View.OnTouchListener {
	final NearbyFriendsActivity activity;

	PopupDismissTouchListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.topicArrow
					.setImageResource(R.drawable.ic_menu_trangle_up);
			activity.popupWindow = null;
		}
		// Returns false so the touch is not consumed and the view still handles it.
		return false;
	}
}
