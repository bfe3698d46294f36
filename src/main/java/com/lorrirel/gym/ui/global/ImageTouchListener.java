/*
 * Forwards every touch on the image to the activity's gesture detector. The event counts as
 * consumed only when the detector handles it.
 */
package com.lorrirel.gym.ui.global;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	
	final ShowImgActivity activity;
	
	ImageTouchListener(ShowImgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
