/*
 * A full-screen picture that two fingers zoom (up to MAX_SCALE) and one finger drags while it is
 * zoomed, never past the screen edges. The screen feeds it the gestures through onTouchDown and
 * onTouchScroll, and gives it the screen size. isInitialSize tells whether it shows at its first
 * size; restoreInitialSize goes back to it.
 */
package com.cyrevia.app.widget.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {

	private static final float MAX_SCALE = 4F;

	public boolean isInitialSize = true;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	private float lastX;
	private float lastY;

	/** Distance between two fingers at the last move, 0 while only one finger is down. */
	private float lastDistance;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screenWidth) {
		this.screen_W = screenWidth;
	}

	public void setScreen_H(int screenHeight) {
		this.screen_H = screenHeight;
	}

	public void onTouchDown(MotionEvent event) {
		lastX = event.getRawX();
		lastY = event.getRawY();
		lastDistance = 0;
	}

	public void onTouchScroll(MotionEvent event) {
		if (event.getPointerCount() >= 2) {
			float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
			if (lastDistance > 0) {
				float scale = Math.max(1F, Math.min(getScaleX() * distance / lastDistance, MAX_SCALE));
				setScaleX(scale);
				setScaleY(scale);
				isInitialSize = scale == 1F;
				moveBy(0, 0);
			}
			lastDistance = distance;
		} else {
			lastDistance = 0;
			if (!isInitialSize) {
				moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
			}
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
	}

	/** Drags by dx, dy, kept so that the zoomed picture still covers the screen where it can. */
	private void moveBy(float dx, float dy) {
		float maxX = Math.max(0, (getWidth() * getScaleX() - screen_W) / 2F);
		float maxY = Math.max(0, (getHeight() * getScaleY() - screen_H) / 2F);
		setTranslationX(Math.max(-maxX, Math.min(getTranslationX() + dx, maxX)));
		setTranslationY(Math.max(-maxY, Math.min(getTranslationY() + dy, maxY)));
	}

	public void restoreInitialSize() {
		setScaleX(1F);
		setScaleY(1F);
		setTranslationX(0);
		setTranslationY(0);
		isInitialSize = true;
	}
}
