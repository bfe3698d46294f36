/*
 * Stores the touched row view and its position in the adapter's shared fields, then passes the
 * event to the adapter's GestureDetector, whose callbacks read those fields.
 */
package com.lorrirel.gym.adapter.plan;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
	final TaskListAdapter adapter;
	final int position;

	ItemTouchListener(TaskListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.touchedView = v;
		adapter.touchedPosition = position;
		return adapter.gestureDetector.onTouchEvent(event);
	}
}
