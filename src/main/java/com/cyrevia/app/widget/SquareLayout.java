/*
 * RelativeLayout that always lays out square: it takes its width from the width spec and
 * re-measures its children with both sides set exactly to that width.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	/**
	 * Overriden method to ensure that this is a square view
	 * 
	 * @param widthMeasureSpec int
	 * @param heightMeasureSpec int
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
		// for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		// Only the width drives the result: 300px of width available gives 300x300, whatever the
		// height spec allows.
		int childHeightSize = getMeasuredHeight();
		// call the super method w/ adjusted values
		super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
	}
}
