/*
 * Stand-in for the map SDK's MapView (2014 API). No map is rendered: the view shows a placeholder
 * (a plain colour with the word "map"), and its AMap keeps markers, lines and camera in memory.
 * The map counts as loaded once the view has been laid out with a size.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private static final int BACKGROUND = 0xffe6e4dc;
	private static final int TEXT = 0xff8a8a8a;

	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loaded;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(TEXT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && w > 0 && h > 0) {
			loaded = true;
			map.notifyLoaded();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPlaceholder(canvas);
	}

	/** The placeholder as a bitmap of the view's size (1x1 before layout). */
	Bitmap placeholderBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		drawPlaceholder(new Canvas(bitmap));
		return bitmap;
	}

	private void drawPlaceholder(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText("map", getWidth() / 2f, y, paint);
	}
}
