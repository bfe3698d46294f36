/*
 * Swallows long presses: returning true marks the event handled, so nothing else reacts to it.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class ShowImgLongClickListener implements View.OnLongClickListener{
	final ShowImgActivity activity;
	ShowImgLongClickListener(ShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true; 
	}
}
