/*
 * ToggleButton whose background is a state list built from normal and pressed drawables, and whose
 * on and off labels are read from its styleable. It starts showing the on label. The one-argument
 * constructor applies none of this.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.cyrevia.app.AppResources;

public class StatedToggleButton extends ToggleButton {

	String textOn, textOff;

	/** The look of the checked state (toggle_checked_bg), and the normal/pressed state list. */
	private Drawable checkedDrawable;
	private StateListDrawable backgrounds;

	public StatedToggleButton(final Context context) {
		super(context);
	}

	public StatedToggleButton(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedToggleButton);

		// The drawables are at indices 3 and 4, the off label at 0 and the on label at 1.
		final Drawable normalDrawable = a.getDrawable(3);
		final Drawable pressedDrawable = a.getDrawable(4);
		checkedDrawable = a.getDrawable(2);

		textOff = a.getString(0);
		textOn = a.getString(1);

		applyStateDrawables(normalDrawable, pressedDrawable, textOff, textOn);
		// Shows the on label right away, whatever the initial checked state.
		setText(textOn);
		a.recycle();
	}

	/**
	 * Besides building the background, it passes both labels to ToggleButton, which switches
	 * between them as the checked state changes.
	 */
	private void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable, String textOff, String textOn) {
		backgrounds = new StateListDrawable();

		// The pressed and selected entries come before ENABLED and EMPTY because StateListDrawable
		// takes the first matching set.
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);

		setTextOff(textOff);
		setTextOn(textOn);
		setBackgroundDrawable(backgrounds);

		setPadding(0, 0, 0, 0);
	}

	/** Shows the checked background and the on label. */
	public void showChecked() {
		setBackgroundDrawable(checkedDrawable);
		setText(textOn);
	}

	/** Shows the normal/pressed background and the off label. */
	public void showUnchecked() {
		setBackgroundDrawable(backgrounds);
		setText(textOff);
	}

}
