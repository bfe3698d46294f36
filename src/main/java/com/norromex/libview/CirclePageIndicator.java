/*
 * A dot indicator whose colours, stroke width and radius are read once in the constructor from XML
 * attributes, with resource defaults. setViewPager makes this view the pager's page-change
 * listener and takes its current item. onPageSelected then updates currentPage and redraws, and
 * onDraw asks the adapter for the page count on every draw. The current page is kept across
 * re-creation through SavedState.
 */
package com.norromex.libview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sticker.SavedStateCreator;
import com.norromex.show.sticker.StickerPageChangeListener;

/**
 * A row of dots under a ViewPager, one per page, the current page's filled. Follows the pager's
 * page changes.
 */
public class CirclePageIndicator extends View implements StickerPageChangeListener {
	private ViewPager viewPager;
	private int currentPage;
	private float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Draws an outline over every dot, the current one included.
	 */
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CirclePageIndicator);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(ResourceIds.styleable.CirclePageIndicator_pageColor,
				res.getColor(ResourceIds.color.default_circle_indicator_page_color)));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(ResourceIds.styleable.CirclePageIndicator_fillColor,
				res.getColor(ResourceIds.color.default_circle_indicator_fill_color)));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(ResourceIds.styleable.CirclePageIndicator_strokeColor,
				res.getColor(ResourceIds.color.default_circle_indicator_stroke_color)));
		strokePaint.setStrokeWidth(a.getDimension(ResourceIds.styleable.CirclePageIndicator_strokeWidth,
				res.getDimension(ResourceIds.dimen.default_circle_indicator_stroke_width)));
		radius = a.getDimension(ResourceIds.styleable.CirclePageIndicator_radius,
				res.getDimension(ResourceIds.dimen.default_circle_indicator_radius));
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// ViewPager keeps a single listener here, so any listener set on the pager earlier stops
		// being called.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	/**
	 * Needs setViewPager to have been called first, because viewPager is used directly.
	 */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	/**
	 * Gives 0 when there is no pager or adapter, so onDraw then draws nothing.
	 */
	private int pageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the dot diameter plus stroke, padding and 1 px. Example: radius 3, stroke 1,
		// no padding gives 8. Width takes whatever the parent offers.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		// A single page or no pages draws no dots.
		if (count <= 1) {
			return;
		}
		// Centres sit three radii apart, leaving a one-radius gap, and the row is centred.
		// Example: width 100, radius 4, three pages give step 12, left (100 - 24) / 2 = 38,
		// centres 38, 50, 62.
		float step = radius * 3;
		float left = (getWidth() - step * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
			// A zero stroke width skips the outline.
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Assumes the state was produced by onSaveInstanceState.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = saved.currentPage;
		invalidate();
	}

	/** The current page, kept across a re-creation. */
	public static class SavedState extends BaseSavedState {
		/**
		 * SavedStateCreator must read the parcel in the order writeToParcel writes it: the super
		 * state first, then currentPage.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Written after the super state, and the Parcel constructor reads it back in the same
			// order.
			dest.writeInt(currentPage);
		}
	}
}
