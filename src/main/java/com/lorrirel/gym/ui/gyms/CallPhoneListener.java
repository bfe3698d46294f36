/*
 * Dialog button handler that dials the number picked in a single-choice list on the gym detail
 * screen, taking the chosen index from the shared choice listener and the number from the
 * activity's tells array.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener {
	final GymDetailActivity activity;
	final GymDetailActivity.SingleChoiceListener holder;

	CallPhoneListener(GymDetailActivity gymDetailActivity, GymDetailActivity.SingleChoiceListener singleChoiceListener) {
		this.activity = gymDetailActivity;
		this.holder = singleChoiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int index = this.holder.getSelectedIndex();
		String phone = this.activity.tells[index];
		// Null, empty or whitespace-only entries start no call.
		if (phone != null && !"".equals(phone.trim())) {
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
			this.activity.startActivity(intent);
		}
	}
}
