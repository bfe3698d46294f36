package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

/**
 * 选择发表监听
 * 
 * 
 */
class releaseComfirListener implements
		android.content.DialogInterface.OnClickListener {
	final AddGymCommentActivity activity;

	releaseComfirListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.closeKeyBoard();
		activity.submitComment();

	}

}
