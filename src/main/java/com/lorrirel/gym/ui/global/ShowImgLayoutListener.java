/*
 * Gives ShowImgActivity's image view its usable size once the window's visible frame is known.
 */
package com.lorrirel.gym.ui.global;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class ShowImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ShowImgActivity activity;

	ShowImgLayoutListener(ShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// A displayMode of 0 means not yet measured. It is replaced by the frame's top offset, so
		// this runs again only while that offset is 0.
		if (activity.displayMode == 0) {
			Rect r = new Rect();
			View view = activity.getWindow().getDecorView();
			view.getWindowVisibleDisplayFrame(r);
			activity.displayMode = r.top;
			// A screenHeight of 1920 with a top of 50 gives a height of 1870.
			activity.imageView.setScreen_H(activity.screenHeight
					- activity.displayMode);
			activity.imageView.setScreen_W(activity.screenWidth);
		}
	}
}
