/*
 * List view for use inside a scrolling parent passed to setParentScrollView. On each touch event
 * it tells that parent whether it may intercept. The parent is held off unless a drag beyond the
 * touch slop finds the list at its top while moving down, or at its bottom while moving up.
 * onMeasure caps the height at maxHeight when set, or at minHeight when the list is empty.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 自定义ListView,可以修复和ScrollView共同使用的BUG
 */

public class CustomScrollListView extends ListView {
	static final String TAG = "CustomScrollListView";
	ViewGroup  parentScrollView;
	/**
	 * Passed as the disallow flag: true keeps the parent out, false lets it take the gesture.
	 */
	boolean allowParentIntercept;
	private int touchSlop;
	private float startY = 0;
	private float lastY;
	private boolean dragging = false;
	private int minHeight;
	/**
	 * -1 means no maximum.
	 */
	private int maxHeight = -1;

	public CustomScrollListView(Context context) {
		super(context);
		initTouchSlop(context);

	}

	public CustomScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	public CustomScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop(context);
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = heightMeasureSpec;
		// AT_MOST lets the list be shorter than the cap. minHeight applies only when no maximum is
		// set and the list has no items.
		if(this.maxHeight > -1){
			h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}else if(this.getCount() < 1){
			h = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, h);
	}

	public void setParentScrollView(ViewGroup parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	private void initTouchSlop(Context context) {
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		// touchSlop is the scaled distance a drag must exceed before the parent can be released.
		touchSlop = conf.getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Logic:
		// if top is visible and scroll square is moving down, allow parent to intercept
		// if bottom is visible and scroll square is moving up, allow parent to intercept
		// otherwise, everything is normal
		allowParentIntercept = true;
		if (dragging) {
			// Uses lastY from the previous event, since the switch below updates it later. A
			// negative value means the finger has moved down since the press, a positive one up.
			float deltaY = startY - lastY;
			if (Math.abs(deltaY) > touchSlop) {
				if(deltaY < 0){
					if (getFirstVisiblePosition() == 0) {
						View view = getChildAt(0);
						if(view != null){
							// A first row with its top at 0 means the list cannot scroll further
							// up.
							int top = view.getTop();
							/* if top is visible,
                             * the first visible position is 0 and the top is 0
							 */
							if (top == 0) {
								// top is visible, allow parent to get event.
								allowParentIntercept = false;
							}
						}
					}
				}
				if(deltaY > 0){
					int lastVisiblePosition = getLastVisiblePosition();
					if(getAdapter() != null && getAdapter().getCount() > 0 && lastVisiblePosition == getAdapter().getCount() - 1){
						// bottom is visible
						View view = getChildAt(getChildCount() - 1);
						if(view != null){
							// The last adapter item is visible with its bottom at or above the
							// list's bottom edge, so the list cannot scroll further down.
							if (view.getBottom() == getHeight() || view.getBottom() < getHeight()) {
								// bottom is visible
								allowParentIntercept = false;
							}
						}
					}
				}



			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// A new press sets both ends of the drag, so deltaY starts at 0.
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = event.getY();
			if (!dragging) {
				dragging = true;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// With dragging false, the next event leaves allowParentIntercept true.
			dragging = false;
			break;
		}
		if (parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(allowParentIntercept);
		}

		return super.dispatchTouchEvent(event);
	}
}
