/*
 * Dialog button handler that only dismisses the dialog, leaving the comment screen and its photos
 * unchanged.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

class CommentCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final AddGymCommentActivity activity;

	CommentCancelListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
