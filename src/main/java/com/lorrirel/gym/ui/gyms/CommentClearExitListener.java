/*
 * Confirms leaving the comment screen. It resets the shared SelectedPhotos state and the
 * activity's photo items, clears mBimap, hides the soft keyboard, and then finishes the activity.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

/**
 * 确认退出
 * 
 */
class CommentClearExitListener implements
		android.content.DialogInterface.OnClickListener {
	final AddGymCommentActivity activity;

	CommentClearExitListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SelectedPhotos.count = 0;
		activity.recycleSelectedBitmaps();
		SelectedPhotos.photos.clear();
		activity.photoItems.clear();
		SystemGeneralBaseActivity.mBimap = null;
		// The keyboard is hidden while the window still exists, before finish is called.
		closeKeyboard();
		activity.finish();
	}
	/**
	 * peekDecorView returns null when the window has no decor view yet, and then nothing is
	 * hidden. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	protected void closeKeyboard() {
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}
}
