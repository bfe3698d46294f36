package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevia.app.AppResources;

public class StatedRelativeLayout extends RelativeLayout {

	public StatedRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.StatedRelativeLayout);

		final Drawable normalDrawable = a.getDrawable(0);
		final Drawable pressedDrawable = a.getDrawable(1);
		a.recycle();

		applyStateDrawables(normalDrawable, pressedDrawable);
	}

	private void applyStateDrawables(Drawable normalDrawable, Drawable pressedDrawable) {
		StateListDrawable backgrounds = new StateListDrawable();
		backgrounds.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.FOCUSED_SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.SELECTED_STATE_SET, pressedDrawable);
		backgrounds.addState(View.ENABLED_STATE_SET, normalDrawable);
		backgrounds.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(backgrounds);
		setPadding(0, 0, 0, 0);
	}

	public StatedRelativeLayout(final Context context) {
		this(context, null);
	}

}
