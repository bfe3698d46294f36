/*
 * Reads an optional corner radius from layout attributes and passes it to the RoundImageView base
 * through setRectAdius; without the attribute, no radius is set here.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyrevia.app.AppResources;

/**
 * A RoundImageView whose corner radius can be given in the layout (roundWidth, a dimension).
 */
public class RoundCornerImageView extends RoundImageView {

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getDimension converts the attribute's unit, such as dp, to pixels.
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.RoundCornerImageView);
		if (a.hasValue(AppResources.Styleable.RoundCornerImageView_roundWidth)) {
			setRectAdius(a.getDimension(AppResources.Styleable.RoundCornerImageView_roundWidth, 0));
		}
		// Recycled once read.
		a.recycle();
	}
}
