/*
 * Radio button whose background is built from three XML drawables. The checked or unchecked image
 * replaces it on each check change. It also holds a string value the caller can set and read.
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

public class CustomRadioButton extends RadioButton implements
		CompoundButton.OnCheckedChangeListener {
	Drawable uncheckedBackground;
	Drawable pressedBackground;
	Drawable checkedBackground;
	private String firstText;
	private String secondText;
	private String value;

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppResources.Styleable.StatedRadioButton);
		// Indexes 3, 4 and 5 give the unchecked, pressed and checked drawables; 1 and 2 give two
		// strings.
		uncheckedBackground = ta.getDrawable(3);
		pressedBackground = ta.getDrawable(4);
		checkedBackground = ta.getDrawable(5);
		firstText = ta.getString(1);
		secondText = ta.getString(2);
		applyStates(uncheckedBackground, pressedBackground, checkedBackground,
				firstText, secondText);
		// The button listens to its own check changes. Each change replaces the state list with a
		// single drawable.
		setOnCheckedChangeListener(this);
		ta.recycle();
	}

	private void applyStates(Drawable uncheckedBackground,
			Drawable pressedBackground, Drawable checkedBackground,
			String firstText, String secondText) {
		// The first matching entry wins: pressed and enabled, then enabled and focused, then
		// enabled alone. The focused-only and empty entries can match only when the button is
		// disabled.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedBackground);

		sld.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, checkedBackground);

		sld.addState(new int[] { android.R.attr.state_enabled },
				uncheckedBackground);

		sld.addState(new int[] { android.R.attr.state_focused },
				checkedBackground);

		sld.addState(new int[] {}, uncheckedBackground);
		setBackgroundDrawable(sld);
		// Zero padding overrides any padding from the background drawable.
		setPadding(0, 0, 0, 0);
	}

	public CustomRadioButton(Context context) {
		this(context, null);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.setBackgroundDrawable(checkedBackground);
		} else {
			this.setBackgroundDrawable(uncheckedBackground);
		}

	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
