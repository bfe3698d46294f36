/*
 * A crop box drawn over a CropImageView. rectF is the box in image pixels; matrix maps the image
 * into the view and rect is the box in view pixels, recomputed by invalidate. The box stays inside
 * the image area given to setup. getHit tells where a point falls: outside (1), on an edge (2 left,
 * 4 right, 8 top, 16 bottom, or-ed at corners) or inside (32); handleMotion then moves or resizes
 * the box by a finger move given in view pixels.
 */
package com.cyrevia.app.widget.aloneimg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CropBox {

	public enum Mode { None, Move, Grow }

	public static final int HIT_NONE = 1;
	public static final int HIT_LEFT = 2;
	public static final int HIT_RIGHT = 4;
	public static final int HIT_TOP = 8;
	public static final int HIT_BOTTOM = 16;
	public static final int HIT_INSIDE = 32;

	/** How far from an edge, in view pixels, a touch still takes that edge. */
	private static final float EDGE_SLOP = 20F;

	/** Smallest box side, in view pixels. */
	private static final float MIN_SIZE = 25F;

	private final View view;

	Matrix matrix;

	Rect rect;

	RectF rectF;

	/** When set, the view zooms to this box at each layout. */
	boolean zoomOnLayout;

	private RectF imageRect;

	private boolean oval;

	private boolean keepSquare;

	private boolean focused;

	private boolean hidden;

	private Mode mode = Mode.None;

	private final Paint outlinePaint = new Paint();

	private final Paint dimPaint = new Paint();

	public CropBox(View view) {
		this.view = view;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(0xFFFF8A00);
		dimPaint.setColor(0x80000000);
	}

	/**
	 * @param imageMatrix maps the image into the view
	 * @param imageRect the area, in image pixels, the box must stay in
	 * @param cropRect the box, in image pixels
	 * @param oval draw the outline as an oval
	 * @param keepSquare resizing keeps width and height equal
	 */
	public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean oval, boolean keepSquare) {
		this.matrix = new Matrix(imageMatrix);
		this.imageRect = new RectF(imageRect);
		this.rectF = new RectF(cropRect);
		this.oval = oval;
		this.keepSquare = keepSquare;
		invalidate();
	}

	/** Recomputes the box in view pixels from rectF and matrix. */
	public void invalidate() {
		RectF r = new RectF(rectF);
		matrix.mapRect(r);
		rect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		if (focused) {
			canvas.save();
			canvas.clipOutRect(rect);
			canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dimPaint);
			canvas.restore();
		}
		outlinePaint.setStrokeWidth(mode == Mode.None ? 3F : 5F);
		if (oval) {
			canvas.drawOval(new RectF(rect), outlinePaint);
		} else {
			canvas.drawRect(rect, outlinePaint);
		}
	}

	public int getHit(float x, float y) {
		boolean alongX = x >= rect.left - EDGE_SLOP && x <= rect.right + EDGE_SLOP;
		boolean alongY = y >= rect.top - EDGE_SLOP && y <= rect.bottom + EDGE_SLOP;
		int hit = 0;
		if (alongY && Math.abs(x - rect.left) < EDGE_SLOP) {
			hit |= HIT_LEFT;
		}
		if (alongY && Math.abs(x - rect.right) < EDGE_SLOP) {
			hit |= HIT_RIGHT;
		}
		if (alongX && Math.abs(y - rect.top) < EDGE_SLOP) {
			hit |= HIT_TOP;
		}
		if (alongX && Math.abs(y - rect.bottom) < EDGE_SLOP) {
			hit |= HIT_BOTTOM;
		}
		if (hit == 0) {
			hit = rect.contains((int) x, (int) y) ? HIT_INSIDE : HIT_NONE;
		}
		return hit;
	}

	/** Moves (hit 32) or resizes (edge hits) the box by a move of dx, dy view pixels. */
	public void handleMotion(int hit, float dx, float dy) {
		// view pixels to image pixels
		float xScale = rectF.width() / rect.width();
		float yScale = rectF.height() / rect.height();
		if (hit == HIT_INSIDE) {
			RectF moved = new RectF(rectF);
			moved.offset(dx * xScale, dy * yScale);
			apply(moved);
		} else if (hit != HIT_NONE) {
			// Dragging an edge outwards grows the box, about its center.
			float grow = (hit & HIT_LEFT) != 0 ? -dx : (hit & HIT_RIGHT) != 0 ? dx : 0;
			float growY = (hit & HIT_TOP) != 0 ? -dy : (hit & HIT_BOTTOM) != 0 ? dy : 0;
			grow *= xScale;
			growY *= yScale;
			if (keepSquare) {
				grow = Math.abs(grow) >= Math.abs(growY) ? grow : growY;
				growY = grow;
			}
			RectF grown = new RectF(rectF);
			grown.inset(-grow / 2F, -growY / 2F);
			if (grown.width() < MIN_SIZE * xScale || grown.height() < MIN_SIZE * yScale
					|| grown.width() > imageRect.width() || grown.height() > imageRect.height()) {
				return;
			}
			apply(grown);
		}
	}

	/** Takes r as the new box, shifted back inside the image area, and redraws. */
	private void apply(RectF r) {
		r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
		r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
		rectF.set(r);
		invalidate();
		view.invalidate();
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		view.invalidate();
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	public boolean hasFocus() {
		return focused;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** The box in image pixels. */
	public Rect getCropRect() {
		return new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
	}
}
