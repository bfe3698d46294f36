package com.cyrevia.app.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyrevia.app.widget.CustomGallery;

/**
 * A CustomGallery that also shows its touch events to a GestureDetector set by the screen (for
 * example to zoom the picture on a double tap).
 */
public class PicGallery extends CustomGallery {

	private GestureDetector detector;

	public PicGallery(Context context) {
		super(context);
	}

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PicGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null) {
			detector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
