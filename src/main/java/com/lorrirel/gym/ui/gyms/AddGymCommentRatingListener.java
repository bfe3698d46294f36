/*
 * Copies the rating bar value into the comment activity's score field, truncated to a whole
 * number, so 3.5 stars becomes 3.
 */
package com.lorrirel.gym.ui.gyms;

import android.widget.RatingBar;

/**
 * 评分监听
 */
 class AddGymCommentRatingListener implements RatingBar.OnRatingBarChangeListener{
	 
	final AddGymCommentActivity activity;

	AddGymCommentRatingListener(AddGymCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.score = (int) rating;
	}

}
