/*
 * A ListView that also hands each touch event to the SlideView of the row pressed last, when that
 * row's item is a SlideViewHolder, so rows can be slid open to show their delete button.
 */
package com.cyrevia.app.widget.list.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cyrevia.app.a.SlideViewHolder;

public class ListViewCompat extends ListView {

	private SlideView slideView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				Object item = getItemAtPosition(position);
				slideView = item instanceof SlideViewHolder ? ((SlideViewHolder) item).slideView : null;
			}
		}
		if (slideView != null) {
			slideView.handleTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
