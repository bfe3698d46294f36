/*
 * Button whose background is built in code from two drawables read from styled attributes. The
 * pressed drawable shows when the button is pressed, selected, or focused and selected; the normal
 * drawable shows otherwise.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.cyrevia.app.AppResources;

public class StatedButton extends Button {

	public StatedButton(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedButton);

		final Drawable normalDrawable = a.getDrawable(0);
		final Drawable pressedDrawable = a.getDrawable(1);
		a.recycle();

		applyStateDrawables(normalDrawable, pressedDrawable);
	}

	public void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable) {
		// StateListDrawable uses the first entry whose state set matches. The pressed and selected
		// entries must therefore come before ENABLED. EMPTY matches any state and acts as the
		// fallback.
		StateListDrawable backgrounds = new StateListDrawable();
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(backgrounds);
		// Runs after the background is set, so no drawable padding stays on the button.
		setPadding(0, 0, 0, 0);
	}

	public StatedButton(final Context context) {
		// No attribute set is passed, so the styled lookups in the main constructor read no values
		// from XML.
		this(context, null);
	}
}
