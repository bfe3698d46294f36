/*
 * Discards the comment draft: clears the photo items, resets the shared SelectedPhotos count and
 * list, drops the shared mBimap bitmap, and closes the screen.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

class CommentClearDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final AddGymCommentActivity activity;

	CommentClearDialogListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		activity.photoItems.clear();
		SelectedPhotos.count = 0;
		// Runs while SelectedPhotos.photos still holds its entries.
		activity.recycleSelectedBitmaps();
		SelectedPhotos.photos.clear();
		SystemGeneralBaseActivity.mBimap = null;
		activity.finish();
	}
}
