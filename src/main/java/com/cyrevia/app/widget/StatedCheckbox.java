/*
 * CheckBox whose background switches between a normal and a pressed drawable read from the
 * StatedButton styleable. The pressed drawable covers pressed, selected, and focused and selected.
 * Only the background changes; the checkbox's own button drawable is left as it is.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.cyrevia.app.AppResources;

public class StatedCheckbox extends CheckBox {

	public StatedCheckbox(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		// Shares the StatedButton attributes: index 0 is the normal drawable and index 1 is the
		// pressed one.
		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedButton);
		
		final Drawable normalDrawable = a.getDrawable(0);
		final Drawable pressedDrawable = a.getDrawable(1);
		a.recycle();
		
		applyStateDrawables(normalDrawable, pressedDrawable);
	}
	
	private void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable) {
		// Order matters, because StateListDrawable picks the first match and the EMPTY entry
		// matches every state.
		StateListDrawable backgrounds = new StateListDrawable();
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(backgrounds);
		// Zeroed after the background is set, so no padding from the drawable remains.
		setPadding(0, 0, 0, 0);
	}
	
	public StatedCheckbox(final Context context) {
		this(context, null);
	}
}
