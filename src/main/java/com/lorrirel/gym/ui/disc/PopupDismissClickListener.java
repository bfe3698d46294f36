/*
 * Dismisses the filter popup and resets the arrow icon; it expects popupWindow to be non-null and
 * leaves the field set.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;

import com.lorrirel.gym.R;

class PopupDismissClickListener implements View.OnClickListener {
	final NearbyFriendsActivity activity;

	PopupDismissClickListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
	}
}
