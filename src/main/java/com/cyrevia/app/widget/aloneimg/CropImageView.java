/*
 * An image view that draws crop boxes over a zoomable bitmap and lets the user move, resize or
 * pick them by touch. Every zoom, layout or pan of the image is copied into each box's matrix, so
 * the boxes stay aligned with the image. A CropController must be attached with setCropImage
 * before any touch arrives; it supplies the cropped and multiSelect flags and receives the chosen
 * box. loadBitmap installs an image with one centered square box and zooms to it.
 */
package com.cyrevia.app.widget.aloneimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase
{
	public ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();

	/**
	 * Box being dragged in single-select mode, set on ACTION_DOWN and cleared on ACTION_UP;
	 * activeHit holds the hit code from that press.
	 */
	CropBox activeBox = null;

	int activeHit;

	/**
	 * Last touch position, so each ACTION_MOVE passes only the change since the previous event.
	 */
	float lastX;

	float lastY;

	private CropController controller;

	public CropImageView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (DisplayUtils.getDisplay() == null)
			return;
		for (CropBox box : cropBoxes) {
			box.matrix.set(getImageMatrix());
			box.invalidate();
			if (box.zoomOnLayout)
				zoomToBox(box);
		}
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY) {
		super.zoomTo(scale, centerX, centerY);
		for (CropBox box : cropBoxes) {
			box.matrix.set(getImageMatrix());
			box.invalidate();
		}
	}

	@Override
	protected void zoomIn()
	{
		super.zoomIn();
		for (CropBox box : cropBoxes) {
			box.matrix.set(getImageMatrix());
			box.invalidate();
		}
	}

	@Override
	protected void zoomOut()
	{
		super.zoomOut();
		for (CropBox box : cropBoxes) {
			box.matrix.set(getImageMatrix());
			box.invalidate();
		}
	}

	@Override
	protected void postTranslate(float dx, float dy)
	{
		super.postTranslate(dx, dy);
		for (int i = 0; i < cropBoxes.size(); ++i) {
			final CropBox crop = cropBoxes.get(i);
			// Moves each box by the same delta instead of copying the image matrix, keeping the
			// boxes in step with the pan.
			crop.matrix.postTranslate(dx, dy);
			crop.invalidate();
		}
	}

	private void selectBox(MotionEvent event)
	{
		// Focus is cleared first so at most one box, the first one under the finger, ends up
		// focused.
		for (int i = 0; i < cropBoxes.size(); ++i) {
			CropBox box = cropBoxes.get(i);
			box.setFocus(false);
			box.invalidate();
		}
		for (int i = 0; i < cropBoxes.size(); ++i) {
			CropBox box = cropBoxes.get(i);
			int hit = box.getHit(event.getX(), event.getY());
			// hit 1 means the point is outside the box
			if (hit == 1)
				continue;
			if (!box.hasFocus()) {
				box.setFocus(true);
				box.invalidate();
			}
			break;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Once the crop has been taken, touches are declined so the view no longer changes.
		if (controller.cropped)
			return false;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (controller.multiSelect) {
				selectBox(event);
			}else if(activeBox != null) {
				activeBox.handleMotion(activeHit, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				keepBoxVisible(activeBox);
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (controller.multiSelect) {
				selectBox(event);
			} else {
				CropBox box;
				for (int i = 0; i < cropBoxes.size(); ++i) {
					box = cropBoxes.get(i);
					int hit = box.getHit(event.getX(), event.getY());
					if (hit != 1) {
						activeHit = hit;
						activeBox = box;
						lastX = event.getX();
						lastY = event.getY();
						// hit 32 is the inside of the box, other hits are its edges
						activeBox.setMode(hit == 32 ? CropBox.Mode.Move
								: CropBox.Mode.Grow);
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (controller.multiSelect) {
				for (int i = 0; i < cropBoxes.size(); ++i) {
					CropBox box = cropBoxes.get(i);
					if (box.hasFocus()) {
						controller.selectedBox = box;
						// In multi-select, lifting the finger commits the focused box: the others
						// are hidden, the view zooms to it and multi-select ends; the early return
						// skips the recentering below.
						for (int j = 0; j < cropBoxes.size(); ++j)
							if (j != i)
								cropBoxes.get(j).setHidden(true);
						zoomToBox(box);
						controller.multiSelect = false;
						return true;
					}
				}
			}else if(activeBox != null) {
				zoomToBox(activeBox);
				activeBox.setMode(CropBox.Mode.None);
			}
			activeBox = null;
			break;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			center(true, true);
			break;
		case MotionEvent.ACTION_MOVE:
			center(true, true);
			break;
		}
		return true;
	}

	private void keepBoxVisible(CropBox crop)
	{
		final Rect r = crop.rect;
		// A positive left or top means the box reaches past the view's left or top edge, and a
		// negative right or bottom means it reaches past the far edge; left and top win when both
		// sides are out. With view left 0 and box left -20, left is 20 and the view pans by 20.
		int left = Math.max(0, getLeft() - r.left);
		int right = Math.min(0, getRight() - r.right);
		int top = Math.max(0, getTop() - r.top);
		int bottom = Math.min(0, getBottom() - r.bottom);

		if (left == 0)
			left = right;
		if (top == 0)
			top = bottom;
		if (left != 0 || top != 0)
			panBy(left, top);
	}

	private void zoomToBox(CropBox crop)
	{
		float width = crop.rect.width();
		float height = crop.rect.height();
		// Scales so the box fills 60% of the view along its tighter side, never going below scale
		// 1, and animates only for a change over 10%. For a 1000x800 view at scale 1, a 200x200
		// box gives min(3, 2.4) = 2.4 and a delta of 1.4/2.4 ≈ 0.58, so it animates; a 500x500 box
		// gives 0.96, raised to 1, so there is no zoom.
		float initialZoom = Math.min(getWidth() / width * 0.6F, getHeight()
				/ height * 0.6F);
		float finalZoom = Math.max(1F, initialZoom * getScale());
		float deltaZoom = (finalZoom - getScale()) / finalZoom;
		if (Math.abs(deltaZoom) > 0.1D) {
			float[] center = { crop.rectF.centerX(), crop.rectF.centerY() };
			// Maps the box center from image space to view coordinates to use as the zoom pivot.
			getImageMatrix().mapPoints(center);
			zoomToAnimated(finalZoom, center[0], center[1], 300F);
		}
		keepBoxVisible(crop);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < cropBoxes.size(); ++i) {
			CropBox crop = cropBoxes.get(i);
			crop.draw(canvas);
		}
	}

	public void setCropBox(CropBox box) {
		cropBoxes.clear();
		cropBoxes.add(box);
		invalidate();
	}

	public void setCropImage(CropController controller) {
		this.controller = controller;
	}

	public void loadBitmap(Bitmap bitmap)
	{
		setImageBitmap(bitmap);
		setImageBitmapResetBase(bitmap, true);
		setImageMatrix(getImageViewMatrix());
		int w = DisplayUtils.getDisplayWidth();
		int h = DisplayUtils.getDisplayHeight();
		Rect imageRect = new Rect(0, 0, w, h);
		// A square of 4/5 of the smaller display side, centered: a 1080x1920 display gives 864,
		// left 108, top 528.
		int cropSize = Math.min(w, h) * 4 / 5;
		int left = (w - cropSize) / 2;
		int top = (h - cropSize) / 2;
		RectF cropRect = new RectF(left, top, left + cropSize, top + cropSize);
		CropBox box = new CropBox(this);
		box.setup(getImageViewMatrix(), imageRect, cropRect, false,
				true);
		box.setFocus(true);
		setCropBox(box);
		zoomToBox(box);
		box.setMode(CropBox.Mode.None);
		center(true, true);
		invalidate();
	}
}
