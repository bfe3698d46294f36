/*
 * Handles ShowImgActivity's buttons: back closes it, and menu opens GymPicturePopupActivity for a
 * result with request code 1.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.gyms.GymPicturePopupActivity;

class ShowImgClickListener implements View.OnClickListener {
	final ShowImgActivity activity;

	ShowImgClickListener(ShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			activity.finish();
			break;
		case R.id.sbtn_menu:
			Intent intent = new Intent(activity, GymPicturePopupActivity.class);
			// The user type is passed swapped between 1 and 2, and 3 stays 3. Any other value adds
			// no extra.
			if (activity.userType == 1) {
				intent.putExtra("userType", 2);

			} else if (activity.userType == 2) {
				intent.putExtra("userType", 1);
			} else if (activity.userType == 3) {
				intent.putExtra("userType", 3);
			}
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
