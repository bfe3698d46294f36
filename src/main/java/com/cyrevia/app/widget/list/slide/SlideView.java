/*
 * A list row that the finger slides to the left to show the holder (the delete button) kept past
 * its right edge. The list it sits in passes it the touch events through handleTouchEvent. On
 * release the row settles open if more than half of the holder shows, else closed.
 */
package com.cyrevia.app.widget.list.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyrevia.app.AppResources;

public class SlideView extends LinearLayout {

	private static final int SNAP_DURATION = 200;

	private Scroller scroller;

	/** Holds the delete button, laid out right of the row's visible width. */
	private View holder;

	private float lastX;
	private float lastY;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
		View.inflate(context, AppResources.Layout.slide_view_merge, this);
		holder = findViewById(AppResources.Id.holder);
	}

	public void handleTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = lastX - x;
				// A mostly vertical move belongs to the list's scrolling.
				if (Math.abs(deltaX) > Math.abs(y - lastY)) {
					int scrollX = (int) (getScrollX() + deltaX);
					scrollTo(Math.max(0, Math.min(scrollX, holder.getWidth())), 0);
				}
				break;
			default:
				int target = getScrollX() > holder.getWidth() / 2 ? holder.getWidth() : 0;
				scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
				invalidate();
				break;
		}
		lastX = x;
		lastY = y;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
