/*
 * Keeps a RelativeLayout at a fixed width-to-height ratio. The ratio comes from a source
 * drawable's intrinsic size, or from a float attribute. onMeasure reads the layout params to pick
 * which side comes from the parent's spec, derives the other side, and passes both down as EXACTLY
 * specs. setSrcResource swaps in a new ratio and asks for a new layout.
 */
package com.norromex.libview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AspectKeptContainer extends RelativeLayout {

	private int aspectWidth;
	private int aspectHeight;
	/**
	 * Cached on the first measure, so later changes to the params object are not seen.
	 */
	private ViewGroup.LayoutParams layoutParams = null;

	private final int srcResId;

	public AspectKeptContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, com.norromex.show.sdk.ResourceIds.styleable.AspectKeptContainer);
		// attribute 0 is the source drawable, attribute 1 the height/width ratio
		Drawable src = a.getDrawable(0);
		// Used only in the exception message.
		srcResId = a.getResourceId(0, -1);
		float ratio = a.getFloat(1, 1.0f);

		if (src != null) {
			aspectWidth = src.getIntrinsicWidth();
			aspectHeight = src.getIntrinsicHeight();
		} else {
			aspectWidth = 1000;
			// With a ratio of 1.5 and no drawable, the aspect is 1000x1500.
			aspectHeight = (int) (aspectWidth * ratio);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int finalWidth = 0, finalHeight = 0;

		if (layoutParams == null) {
			layoutParams = getLayoutParams();
		}

		// If either aspect side is zero, both sizes stay 0 and the view is measured 0x0.
		if (aspectWidth != 0 && aspectHeight != 0) {
			if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.width == 0 || (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
					finalWidth = MeasureSpec.getSize(widthMeasureSpec);
					// For example, a width of 720 with a 1000x1500 aspect gives 720*1500/1000 =
					// 1080.
					finalHeight = finalWidth * aspectHeight / aspectWidth;
			}else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.height == 0)) {
				finalHeight = MeasureSpec.getSize(heightMeasureSpec);
				finalWidth = finalHeight * aspectWidth / aspectHeight;
			} else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height > 0) {
				finalHeight = MeasureSpec.getSize(heightMeasureSpec);
				finalWidth = finalHeight * aspectWidth / aspectHeight;
			} else if (layoutParams.width > 0 && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				finalWidth = MeasureSpec.getSize(widthMeasureSpec);
				finalHeight = finalWidth * aspectHeight / aspectWidth;
			} else {
				// Reached when both sides are fixed sizes, among other unhandled combinations.
				throw new UnsupportedOperationException("res="+Integer.toHexString(srcResId)+" width="+layoutParams.width+" height="+layoutParams.height);
			}
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
	}

	public void setSrcResource(int resId) {
		Drawable src = getResources().getDrawable(resId);
		// If the drawable is null, the old aspect is kept and no new layout is requested.
		if (src != null) {
			aspectWidth = src.getIntrinsicWidth();
			aspectHeight = src.getIntrinsicHeight();
			requestLayout();
		}
	}

}
