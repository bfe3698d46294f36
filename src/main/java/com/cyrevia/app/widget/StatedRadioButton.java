/*
 * RadioButton whose background switches between a normal and a pressed drawable read from its own
 * styleable. It also holds an optional string value that callers attach and read back. The button
 * registers itself as its own checked-change listener.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.cyrevia.app.AppResources;

public class StatedRadioButton extends RadioButton implements CompoundButton.OnCheckedChangeListener {

	private String textOn, textOff;
	private String value;

	public StatedRadioButton(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedRadioButton);

		// In this styleable the drawables are at indices 3 and 4, and the on and off texts at 2
		// and 1.
		final Drawable normalDrawable = a.getDrawable(3);
		final Drawable pressedDrawable = a.getDrawable(4);

		textOff = a.getString(1);
		textOn = a.getString(2);

		applyStateDrawables(normalDrawable, pressedDrawable, textOff, textOn);

		setOnCheckedChangeListener(this);

		a.recycle();
	}

	private void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable, String textOff, String textOn) {
		// The pressed drawable covers pressed, focused and selected, and selected. Order matters
		// because StateListDrawable returns the first match and EMPTY matches everything.
		StateListDrawable backgrounds = new StateListDrawable();

		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(backgrounds);
		// Set after the background, so the drawable's padding is replaced by zero.
		setPadding(0, 0, 0, 0);
	}

	public StatedRadioButton(final Context context) {
		this(context, null);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
	}

	/**
	 * Returns whatever setValue last stored, or null if it was never set.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
