/*
 * A ScrollView with no behavior of its own; each of its three constructors hands its arguments
 * straight to the matching ScrollView constructor.
 */
package com.cyrevia.app.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the coach detail screen. */
public class TagScrollView extends ScrollView {

	public TagScrollView(Context context) {
		super(context);
	}

	public TagScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
