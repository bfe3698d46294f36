/*
 * Button that gets both its background and its text colour from state lists built in code. Normal
 * and pressed drawables and colours are read from styled attributes. The pressed look is used when
 * pressed or selected, and the normal look otherwise.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.cyrevia.app.AppResources;

public class StatedButtonText extends Button {

	private int textColor;
	private int pressedTextColor;
	private Drawable pressedDrawable;
	private Drawable normalDrawable;

	public StatedButtonText(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedButtonText);
		// Defaults to opaque black text, and opaque white text when pressed, if the attributes are
		// absent.
		textColor = a.getColor(2, 0xFF000000);
		pressedTextColor = a.getColor(3, 0xFFFFFFFF);

		normalDrawable = a.getDrawable(0);
		pressedDrawable = a.getDrawable(1);
		a.recycle();

		applyStates(normalDrawable, pressedDrawable, textColor, pressedTextColor);
	}
	
	public void applyStates(Drawable normalDrawable, Drawable pressedDrawable, int textColor, int pressedTextColor) {
		StateListDrawable backgrounds = new StateListDrawable();
		// Entries are tested in the order added, so the pressed and selected sets must come before
		// ENABLED and the catch-all EMPTY.
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		// Only the background switches to the pressed look on selection. The text colour list has
		// no selected entry, so text uses the normal colour when selected.
		setTextColor(this.createTextColorStateList(textColor, pressedTextColor));
		setBackgroundDrawable(backgrounds);
		setPadding(0, 0, 0, 0);
	}
	
	public StatedButtonText(final Context context) {
		this(context, null);
	}

	/**
	 * ColorStateList uses the first matching row. Pressed plus enabled gives pressedColor, enabled
	 * gives normalColor, and the empty row catches the rest, including disabled, also with
	 * normalColor.
	 */
	public ColorStateList createTextColorStateList(int normalColor, int pressedColor) {

		final int[] colors = new int[] { pressedColor, normalColor, normalColor };
		final int[][] states = new int[3][];

		int stateDefault = 1;
		int statePressed = 0;
		int stateDisabled = 2;

		states[statePressed] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[stateDefault] = new int[] { android.R.attr.state_enabled };
		states[stateDisabled] = new int[] {};

		return new ColorStateList(states, colors);
	}

}
