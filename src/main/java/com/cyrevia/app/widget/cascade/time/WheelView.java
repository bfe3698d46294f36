/*
 * A vertical picker. It shows visibleItems rows of its adapter's texts, the current item in the
 * middle between two lines. Dragging moves the rows; each half row passed makes the next or the
 * previous item current, wrapping round at the ends when cyclic, and tells the changing
 * listeners. On release the rows settle on the current item.
 */
package com.cyrevia.app.widget.cascade.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	private static final int ITEM_HEIGHT_DP = 40;
	private static final int TEXT_SIZE_SP = 18;
	private static final int PADDING_DP = 16;

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;

	/** How far the rows are dragged from their rest place, in pixels; positive is down. */
	private float dragOffset;
	private float lastY;

	private final int itemHeight;
	private final int padding;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (ITEM_HEIGHT_DP * density);
		padding = (int) (PADDING_DP * density);
		textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFF888888);
		linePaint.setStrokeWidth(density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		dragOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index current (wrapped round when cyclic, else kept in range). */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onWheelChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItem(i)));
		}
		setMeasuredDimension(resolveSize((int) textWidth + 2 * padding, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2F;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int rows = visibleItems / 2 + 1;
		for (int i = -rows; i <= rows; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float rowCenter = centerY + i * itemHeight + dragOffset;
			textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
			canvas.drawText(adapter.getItem(index), getWidth() / 2F, rowCenter - (fm.ascent + fm.descent) / 2F, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getItemsCount();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				float half = itemHeight / 2F;
				// Rows pulled down bring the previous item to the middle, rows pushed up the next.
				while (count > 0 && dragOffset > half) {
					if (!cyclic && currentItem == 0) {
						dragOffset = half;
						break;
					}
					setCurrentItem(currentItem - 1);
					dragOffset -= itemHeight;
				}
				while (count > 0 && dragOffset < -half) {
					if (!cyclic && currentItem == count - 1) {
						dragOffset = -half;
						break;
					}
					setCurrentItem(currentItem + 1);
					dragOffset += itemHeight;
				}
				invalidate();
				break;
			default:
				dragOffset = 0;
				invalidate();
				break;
		}
		return true;
	}
}
