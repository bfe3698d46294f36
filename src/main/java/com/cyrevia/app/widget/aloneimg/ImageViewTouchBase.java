/*
 * An ImageView that shows its image through a matrix: a base matrix fits the image into the view,
 * and a second matrix on top of it holds the user's zoom and pan. Subclasses zoom and pan through
 * zoomTo, postTranslate, panBy and center, and read the result with getImageViewMatrix and
 * getScale. The base matrix follows the image and the view size at every layout.
 */
package com.cyrevia.app.widget.aloneimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

	/** Largest zoom, relative to the fitted image. */
	protected static final float MAX_ZOOM = 3F;

	private static final float ZOOM_STEP = 1.25F;

	/** Time between two steps of an animated zoom. */
	private static final long FRAME_MS = 16;

	/** Fits the image into the view, centered. */
	protected final Matrix baseMatrix = new Matrix();

	/** Zoom and pan on top of baseMatrix; identity shows the fitted image. */
	protected final Matrix suppMatrix = new Matrix();

	private final Matrix displayMatrix = new Matrix();

	private final float[] matrixValues = new float[9];

	private final Handler handler = new Handler();

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitBase();
		setImageMatrix(getImageViewMatrix());
	}

	/** Shows the bitmap fitted to the view; resetSupp also drops the zoom and pan. */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		super.setImageBitmap(bitmap);
		fitBase();
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	public void setBitmap(Bitmap bitmap, boolean resetSupp) {
		setImageBitmapResetBase(bitmap, resetSupp);
	}

	/** Drops the zoom and pan. */
	public void reset() {
		suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	/** Scales the image to fit the view, keeping its aspect ratio, and centers it. */
	private void fitBase() {
		Drawable d = getDrawable();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		baseMatrix.reset();
		if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		float w = d.getIntrinsicWidth();
		float h = d.getIntrinsicHeight();
		float scale = Math.min(viewWidth / w, viewHeight / h);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The zoom on top of the fitted image: 1 shows it fitted. */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Pans so the image fills the view along each asked axis, or sits in its middle where it is
	 * smaller than the view.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) {
			dx = offsetToFit(rect.left, rect.right, getWidth());
		}
		if (vertical) {
			dy = offsetToFit(rect.top, rect.bottom, getHeight());
		}
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	private static float offsetToFit(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2F - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	/** Zooms to scale (between 1 and MAX_ZOOM) around the view point centerX, centerY. */
	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1F, Math.min(scale, MAX_ZOOM));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	protected void zoomIn() {
		zoomTo(getScale() * ZOOM_STEP, getWidth() / 2F, getHeight() / 2F);
	}

	protected void zoomOut() {
		zoomTo(getScale() / ZOOM_STEP, getWidth() / 2F, getHeight() / 2F);
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	public void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Zooms to scale around centerX, centerY in steps spread over durationMs. */
	protected void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float startScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				float fraction = Math.min(1F, (SystemClock.uptimeMillis() - startTime) / durationMs);
				zoomTo(startScale + (scale - startScale) * fraction, centerX, centerY);
				if (fraction < 1F) {
					handler.postDelayed(this, FRAME_MS);
				}
			}
		});
	}
}
