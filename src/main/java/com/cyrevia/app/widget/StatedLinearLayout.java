/*
 * LinearLayout with a background state list built from two drawables in the StatedRelativeLayout
 * styleable. The pressed drawable shows for pressed, selected, and focused and selected; the
 * normal drawable shows otherwise.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevia.app.AppResources;

public class StatedLinearLayout extends LinearLayout {

	public StatedLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// Reuses the StatedRelativeLayout attributes, with the normal drawable at index 0 and the
		// pressed one at index 1.
		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedRelativeLayout);

		final Drawable normalDrawable = a.getDrawable(0);
		final Drawable pressedDrawable = a.getDrawable(1);
		a.recycle();

		applyStateDrawables(normalDrawable, pressedDrawable);
	}

	private void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable) {
		// The pressed and selected entries come first because StateListDrawable stops at the first
		// matching set, and EMPTY matches anything.
		StateListDrawable backgrounds = new StateListDrawable();
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(backgrounds);
		// Clears padding after the background is applied, so children start at the layout's edges.
		setPadding(0, 0, 0, 0);
	}

	public StatedLinearLayout(final Context context) {
		this(context, null);
	}

}
