/*
 * Positive dialog button that hides the keyboard and then submits the comment through the
 * activity's submitComment.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

/**
 * 选择发表监听
 * 
 * 
 */
class CommentSubmitListener implements
		android.content.DialogInterface.OnClickListener {
	final AddGymCommentActivity activity;

	CommentSubmitListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.closeKeyBoard();
		activity.submitComment();

	}

}
