/*
 * RadioGroup that gives each child a segment-style background by its position once inflated: left,
 * middle, right, or a standalone background when there is only one child.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.cyrevia.app.AppResources;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation, when the XML children already exist.
		updateChildBackgrounds();
	}

	/**
	 * Public, so callers can run it again after adding or removing buttons. With no children it
	 * does nothing. With three children they get left, middle, right; with two, left and right.
	 */
	public void updateChildBackgrounds() {
		int childCount = super.getChildCount();
		if (childCount > 1) {
			super.getChildAt(0).setBackgroundResource(AppResources.Drawable2.segment_radio_left);
			for (int i = 1; i < childCount - 1; i++) {
				super.getChildAt(i).setBackgroundResource(AppResources.Drawable2.segment_radio_middle);
			}
			super.getChildAt(childCount - 1).setBackgroundResource(AppResources.Drawable2.segment_radio_right);
		} else if (childCount == 1) {
			super.getChildAt(0).setBackgroundResource(AppResources.Drawable2.segment_button);
		}
	}
}
