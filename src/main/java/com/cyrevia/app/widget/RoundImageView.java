/*
 * Clips the image to a rounded rectangle. draw fills a white rounded rect into an offscreen layer,
 * then draws the image into a second layer blended with SRC_IN, so only pixels over the rounded
 * shape remain. onLayout keeps the rect matching the view size.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	
	private final RectF rect = new RectF();
	/**
	 * Starts at 4 and initPaints multiplies it by the screen density: at density 3.0 it becomes
	 * 12px.
	 */
	private float radius = 4;
	private final Paint maskPaint = new Paint();
	private final Paint fillPaint = new Paint();
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public RoundImageView(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints() {
		maskPaint.setAntiAlias(true);
		// SRC_IN keeps the image only where the rounded rect beneath it is opaque.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0xFFFFFFFF);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		radius *= metrics.density;
	}

	/**
	 * The value is used as pixels, with no density scaling, and the view redraws at once.
	 */
	public void setRectAdius(float adius) {
		radius = adius;
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth();
		int height = getHeight();
		rect.set(0, 0, width, height);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
		// The rounded shape must be drawn before the image layer opens, because SRC_IN needs it as
		// the destination.
		canvas.drawRoundRect(rect, radius, radius, fillPaint);
		canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}
	
}
