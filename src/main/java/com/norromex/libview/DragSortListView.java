package com.norromex.libview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norromex.show.sdk.ResourceIds;

/**
 * A list whose rows can be moved by dragging their handle (the view whose id the drag_handle_id
 * attribute names; the whole row if none). While dragging, a picture of the row follows the
 * finger; on release the DropListener is told the row's old and new positions.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private final int dragHandleId;
	private int dragFrom = INVALID_POSITION;
	private Bitmap floatBitmap;
	private int floatTop;
	private int touchOffset;
	private final Paint floatPaint = new Paint();

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.DragSortListView);
		dragHandleId = a.getResourceId(ResourceIds.styleable.DragSortListView_drag_handle_id, 0);
		a.recycle();
		floatPaint.setAlpha(180);
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	/** Whether (x, y) of the list is on the shown drag handle of the row. */
	private boolean onHandle(View row, int x, int y) {
		View handle = dragHandleId != 0 ? row.findViewById(dragHandleId) : row;
		if (handle == null || !handle.isShown()) {
			return false;
		}
		Rect rect = new Rect();
		handle.getHitRect(rect);
		for (View v = (View) handle.getParent(); v != row && v != null; v = (View) v.getParent()) {
			rect.offset(v.getLeft(), v.getTop());
		}
		rect.offset(row.getLeft(), row.getTop());
		return rect.contains(x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				if (onHandle(row, x, y)) {
					startDrag(position, row, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(int position, View row, int y) {
		dragFrom = position;
		touchOffset = y - row.getTop();
		floatTop = row.getTop();
		floatBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
				Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			floatTop = y - touchOffset;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int to = dropPosition(y);
			int from = dragFrom;
			endDrag();
			if (to != INVALID_POSITION) {
				dropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	/** The row position under y, the first or last row when y is above or below them. */
	private int dropPosition(int y) {
		int count = getAdapter() != null ? getAdapter().getCount() : 0;
		if (count == 0) {
			return INVALID_POSITION;
		}
		int position = pointToPosition(getWidth() / 2, y);
		if (position == INVALID_POSITION) {
			position = y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		return Math.max(0, Math.min(count - 1, position));
	}

	private void endDrag() {
		dragFrom = INVALID_POSITION;
		floatBitmap = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
		}
	}
}
