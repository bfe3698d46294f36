/*
 * A banner: a ViewPager with a row of dots over its bottom edge marking the current page. While
 * no finger is on the pager (idle), it moves on to the next page every changeInterval
 * milliseconds, through ImgsHandler. The pages come from the adapter set on viewPager.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrevia.app.AppResources;

public class ImgsViewPager extends FrameLayout {

	ViewPager viewPager;

	int currentIndex;

	/** False while a finger is on the pager, which stops the automatic paging. */
	boolean idle = true;

	private LinearLayout dotsView;
	private Drawable focusDot;
	private Drawable blurDot;
	private int dotsSpacing;
	private int changeInterval;
	private final Handler handler = new ImgsHandler(this);

	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (idle && count > 0) {
				handler.sendEmptyMessage((currentIndex + 1) % count);
			}
			postDelayed(this, changeInterval);
		}
	};

	public ImgsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ImgsViewPager);
		int dotsGravity = a.getInt(AppResources.Styleable.ImgsViewPager_android_gravity, Gravity.CENTER);
		int dotsHeight = a.getDimensionPixelSize(AppResources.Styleable.ImgsViewPager_dotsViewHeight,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dotsSpacing = a.getDimensionPixelSize(AppResources.Styleable.ImgsViewPager_dotsSpacing, 0);
		focusDot = a.getDrawable(AppResources.Styleable.ImgsViewPager_dotsFocusImage);
		blurDot = a.getDrawable(AppResources.Styleable.ImgsViewPager_dotsBlurImage);
		Drawable dotsBackground = a.getDrawable(AppResources.Styleable.ImgsViewPager_dotsBackground);
		changeInterval = a.getInt(AppResources.Styleable.ImgsViewPager_changeInterval, 5000);
		a.recycle();

		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(new ImgsPageListener(this));
		viewPager.setOnTouchListener(new ImgsTouchListener(this));
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		dotsView = new LinearLayout(context);
		dotsView.setGravity(dotsGravity);
		dotsView.setBackgroundDrawable(dotsBackground);
		addView(dotsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dotsHeight, Gravity.BOTTOM));
	}

	/** Makes one dot per page and marks the dot of position. */
	void updateIndicator(int position) {
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (dotsView.getChildCount() != count) {
			dotsView.removeAllViews();
			for (int i = 0; i < count; i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = i == 0 ? 0 : dotsSpacing;
				dotsView.addView(new ImageView(getContext()), lp);
			}
		}
		for (int i = 0; i < count; i++) {
			((ImageView) dotsView.getChildAt(i)).setImageDrawable(i == position ? focusDot : blurDot);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(advance, changeInterval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(advance);
		super.onDetachedFromWindow();
	}
}
