/*
 * Drives tap, long press and preview for one sticker grid cell through the adapter's shared touch
 * state. A down press sets PRESSED, records the anchor view and selected sticker, and schedules
 * the adapter's long press task. Moving too far, or a cancel, sets CANCELED, while
 * StickerLongPressRunnable promotes a still PRESSED touch to LONG_PRESSED and shows the preview.
 * Only an up while still PRESSED sends the sticker to the input listener and records its use.
 * Every up resets to IDLE and dismisses the preview.
 */
package com.norromex.show.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.norromex.show.core.Sticker;
import com.norromex.show.core.UI.EmStickersView;
import com.norromex.show.sdk.SdkConfig;

public class StickerTouchListener implements View.OnTouchListener {

	final EmStickersView.StickerGridAdapter holder;
	private final View view;
	/**
	 * The cell's grid position, used to look up its sticker on down and up.
	 */
	private final int position;
	private float downX;
	private float downY;

	public StickerTouchListener(EmStickersView.StickerGridAdapter holder,
			View view, int position) {
		this.holder = holder;
		this.view = view;
		this.position = position;
	}

	/**
	 * Calculate the distance between the two point (x1, y1) and (x2, y2)
	 * 
	 * @param x1
	 *            first point x coordinate
	 * @param y1
	 *            first point y coordinate
	 * @param x2
	 *            second point x coordinate
	 * @param y2
	 *            second point y coordinate
	 * @return distance value
	 */
	private float distance(float x1, float y1, float x2, float y2) {
		// For example, (0, 0) to (3, 4) gives 5.
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first pointer's coordinates are kept for the move check below.
			downX = event.getX(0);
			downY = event.getY(0);
			EmStickersView.StickerGridAdapter.setTouchState(holder, EmStickersView.PressState.PRESSED);
			EmStickersView.StickerGridAdapter.setAnchorView(holder, this.view);

			// set the sticker
			EmStickersView.StickerGridAdapter.setSelectedSticker(holder, holder.getSticker(this.position));

			// preview
			EmStickersView.StickerGridAdapter.getOuter(holder).activityRoot.postDelayed(EmStickersView.StickerGridAdapter.getLongPressTask(holder),
							200); // delay for the long press time
			// Returning true keeps the following move and up events coming to this listener.
			return true;
		case MotionEvent.ACTION_MOVE:
			// get the distance from down position
			if (EmStickersView.StickerGridAdapter.getTouchState(holder) == EmStickersView.PressState.PRESSED) {
				// A straight-line move of more than 10 pixels cancels. For example, (100, 100) to
				// (106, 108) is exactly 10 and stays pressed, while (107, 108) is about 10.6 and
				// cancels.
				if (distance(downX, downY, event.getX(0),
								event.getY(0)) > 10) {
					EmStickersView.StickerGridAdapter.setTouchState(holder, EmStickersView.PressState.CANCELED);

					// remove the long press task
					EmStickersView.StickerGridAdapter.getOuter(holder).activityRoot.removeCallbacks(EmStickersView.StickerGridAdapter.getLongPressTask(holder));
				} else {
					return true;
				}
			} else if (EmStickersView.StickerGridAdapter.getTouchState(holder) == EmStickersView.PressState.LONG_PRESSED) {
				// The view compared here is the onTouch parameter, not the cell field. When it
				// differs from the anchor, the popup is closed and the preview is shown again for
				// it.
				if (view != EmStickersView.StickerGridAdapter.getAnchorView(holder)) {
					EmStickersView.StickerGridAdapter.setAnchorView(holder, view);
					EmStickersView.dismissPreviewPopup(EmStickersView.StickerGridAdapter.getOuter(holder));
					EmStickersView.StickerGridAdapter.triggerPreview(holder);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			EmStickersView.dismissPreviewPopup(EmStickersView.StickerGridAdapter.getOuter(holder));
			EmStickersView.StickerGridAdapter.setTouchState(holder, EmStickersView.PressState.CANCELED);
			EmStickersView.StickerGridAdapter.getOuter(holder).activityRoot.removeCallbacks(EmStickersView.StickerGridAdapter.getLongPressTask(holder));
			break;
		case MotionEvent.ACTION_UP:
			// A touch that became a long press or was canceled selects nothing.
			if (EmStickersView.StickerGridAdapter.getTouchState(holder) == EmStickersView.PressState.PRESSED) {
				if (EmStickersView.StickerGridAdapter.getOuter(holder).stickerInputListener != null) {
					Sticker sticker = this.holder
							.getSticker(this.position);
					EmStickersView.StickerGridAdapter.getOuter(holder).stickerInputListener
							.onStickerSelected(sticker);

					SdkConfig.recordStickerUse(EmStickersView.StickerGridAdapter.getOuter(holder).activity, sticker);
				}
			}
			// Resetting to IDLE and removing the callback stop a pending long press task from
			// firing after the finger lifts.
			EmStickersView.StickerGridAdapter.setTouchState(holder, EmStickersView.PressState.IDLE);
			EmStickersView.StickerGridAdapter.getOuter(holder).activityRoot.removeCallbacks(EmStickersView.StickerGridAdapter.getLongPressTask(holder));

			// dismiss the preview popup on post
			EmStickersView.dismissPreviewPopup(EmStickersView.StickerGridAdapter.getOuter(holder));
			break;
		}
		return false;
	}
}
