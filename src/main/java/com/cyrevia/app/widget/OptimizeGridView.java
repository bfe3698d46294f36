/*
 * A GridView that adds no behavior of its own: each constructor passes its arguments unchanged to
 * the matching GridView constructor.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The photo grid of the album screen. */
public class OptimizeGridView extends GridView {

	public OptimizeGridView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is inflated from a layout.
	 */
	public OptimizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptimizeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
