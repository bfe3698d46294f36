/*
 * Dialog button handler that dials the coach detail activity's office number by starting an
 * ACTION_CALL intent with a tel: URI.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话监听
 */
 class GymDetailCallListener implements DialogInterface.OnClickListener{

	final GymDetailCoachDetailActivity activity;

	GymDetailCallListener(GymDetailCoachDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The number is read from officeTel when the button is tapped, not when the listener is
		// built.
		Intent	intent	= new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.officeTel));
		activity.startActivity(intent);
	}

}
