package com.lorrirel.gym.ui.user.photo.zoom;

import android.graphics.RectF;
import android.view.View;

/**
 * The listener types a ZoomableView takes.
 */
public class ZoomAttacher {

	/** The displayed rectangle changed (zoom or drag). */
	public interface OnMatrixChangeListener {
		void onMatrixChanged(RectF rect);
	}

	/** A tap on the picture, at x and y as fractions of its width and height. */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** A tap anywhere on the view, at x and y in pixels. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
