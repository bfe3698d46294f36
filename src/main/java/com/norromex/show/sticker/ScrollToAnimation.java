/*
 * Moves a horizontal scroll view's x position in a straight line between two offsets as the
 * animation runs, and leaves its vertical scroll alone.
 */
package com.norromex.show.sticker;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a HorizontalScrollView from one x to another over the animation's time.
 */
public class ScrollToAnimation extends Animation {
	private final HorizontalScrollView scrollView;
	private final int fromX;
	private final int toX;

	public ScrollToAnimation(HorizontalScrollView scrollView, int fromX, int toX) {
		this.scrollView = scrollView;
		this.fromX = fromX;
		this.toX = toX;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: from 0 to 300 at interpolated time 0.5 scrolls to x 150.
		scrollView.scrollTo((int) (fromX + (toX - fromX) * interpolatedTime), scrollView.getScrollY());
	}
}
