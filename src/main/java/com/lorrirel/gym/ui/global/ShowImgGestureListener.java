/*
 * Forwards gestures on ShowImgActivity's image to its image view. Down and scroll events move the
 * image, and a confirmed single tap either closes the screen or undoes zooming.
 */
package com.lorrirel.gym.ui.global;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ShowImgGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ShowImgActivity activity;

	ShowImgGestureListener(ShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.imageView.onTouchDown(e);
		// 如果要获取整个事件序列，则此处应该返回true
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The activity's optional click listener is notified first.
		if (activity.clickListener != null) {
			activity.clickListener.onClick(activity.imageView);
		}
		// At initial size the tap finishes the activity; when zoomed it restores the initial size
		// instead.
		if (activity.imageView.isInitialSize) {
			((Activity) activity.context).finish();
		} else {
			activity.imageView.restoreInitialSize();
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.imageView.onTouchScroll(e2);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

}
