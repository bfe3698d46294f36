package com.cyrevia.app.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrevia.app.widget.aloneimg.ImageViewTouchBase;

/**
 * A gallery picture that can be zoomed about its middle, between the fitted size (getMiniZoom)
 * and getMaxZoom.
 */
public class MyImageView extends ImageViewTouchBase {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	public float getMiniZoom() {
		return 1F;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}
}
