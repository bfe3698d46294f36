package com.lorrirel.gym.ui.user.photo.zoom;

import android.view.ScaleGestureDetector;

/**
 * Passes each step of a pinch on to the gesture detector's listener as onScale(factor, focusX, focusY).
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final VersionedGestureDetector detector;

	ScaleListener(VersionedGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(),
				scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
