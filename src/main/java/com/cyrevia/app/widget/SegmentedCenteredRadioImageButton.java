/*
 * Replaces the RadioButton's own button with an icon read from styled attributes, drawn centred
 * over the text. The icon is scaled down to fit the view while keeping its aspect ratio. It takes
 * the button's drawable state, so a state-list icon follows checked and pressed.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.cyrevia.app.AppResources;

public class SegmentedCenteredRadioImageButton extends RadioButton {

	Drawable icon;

	public SegmentedCenteredRadioImageButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.CompoundButton, 0, 0);

		// Reads android:button, the one entry of the CompoundButton styleable. A missing attribute
		// leaves icon null, and then onDraw draws only the normal content.
		icon = a.getDrawable(0);
		
		// A transparent button drawable keeps the standard radio circle from showing next to the
		// centred icon.
		setButtonDrawable(android.R.color.transparent);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (icon != null) {
			icon.setState(getDrawableState());

			final int drawableHeight = icon.getIntrinsicHeight();
			final int drawableWidth = icon.getIntrinsicWidth();
			final int width = getWidth();
			final int height = getHeight();

			float scaleFactor = 1.0f;

			// We need to scale down the drawable so that its maximum size does
			// not overflow our bounds and we need to preserve the aspect ratio
			boolean makeSmaller = (drawableWidth > width) || (drawableHeight > height);

			// Icons smaller than the view keep scale 1 and are never enlarged.
			if (makeSmaller) {
				float vertScale = (float) width / (float) drawableWidth;
				float horizScale = (float) height / (float) drawableHeight;

				// The smaller ratio makes both sides fit. A 100x50 icon in an 80x80 view gives
				// ratios 0.8 and 1.6, so it is drawn 80x40.
				scaleFactor = Math.min(vertScale, horizScale);
			}

			float scaledWidth = scaleFactor * drawableWidth;
			float scaledHeight = scaleFactor * drawableHeight;

			// Adding 0.5 rounds the non-negative margin to the nearest pixel. In the 80x40
			// example, spaceX is 0 and spaceY is 20.
			int spaceX = (int) ((width - scaledWidth) * 0.5f + 0.5f);
			int spaceY = (int) ((height - scaledHeight) * 0.5f + 0.5f);

			icon.setBounds(spaceX, spaceY, (int) (scaledWidth + spaceX), (int) (scaledHeight + spaceY));
			icon.draw(canvas);
		}
	}

}
