/*
 * Handles progress messages for CropImageRotationActivity: MSG_SHOW_PROGRESS makes the progress
 * bar visible and MSG_HIDE_PROGRESS hides it.
 */
package com.lorrirel.gym.ui.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RotationHandler extends Handler {
	final CropImageRotationActivity activity;

	RotationHandler(CropImageRotationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CropImageRotationActivity.MSG_SHOW_PROGRESS:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case CropImageRotationActivity.MSG_HIDE_PROGRESS:
			// Pending show messages are dropped, so one queued before the hide cannot make the bar
			// reappear afterward.
			activity.handler.removeMessages(CropImageRotationActivity.MSG_SHOW_PROGRESS);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
