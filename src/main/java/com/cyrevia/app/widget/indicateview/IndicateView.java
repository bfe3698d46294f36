/*
 * A row of page marks: indicateNumber images of indicate_width x indicate_height, horizontalSpacing
 * apart and centered, the mark of the current page drawn with selectedSrc and the others with
 * unselectedSrc (styleable IndicateView).
 */
package com.cyrevia.app.widget.indicateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevia.app.AppResources;

public class IndicateView extends View {

	/**
	 * Marks to draw; 0 when the attribute is absent, and then the row stays empty until setNumber
	 * is called.
	 */
	private int number;
	/**
	 * Index of the mark drawn with selectedDrawable; any value outside 0 to number - 1 leaves
	 * every mark unselected.
	 */
	private int currentIndex;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	private int spacing;
	private int markWidth;
	private int markHeight;

	public IndicateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.IndicateView);
		number = a.getInt(AppResources.Styleable.IndicateView_indicateNumber, 0);
		unselectedDrawable = a.getDrawable(AppResources.Styleable.IndicateView_unselectedSrc);
		selectedDrawable = a.getDrawable(AppResources.Styleable.IndicateView_selectedSrc);
		spacing = a.getDimensionPixelSize(AppResources.Styleable.IndicateView_horizontalSpacing, 0);
		markHeight = a.getDimensionPixelSize(AppResources.Styleable.IndicateView_indicate_height, 0);
		markWidth = a.getDimensionPixelSize(AppResources.Styleable.IndicateView_indicate_width, 0);
		// The TypedArray is given back once every attribute has been read from it.
		a.recycle();
	}

	public void setNumber(int number) {
		this.number = number;
		// The width depends on number, so the view is measured again; setCurrentIndex only
		// redraws, since its size does not change.
		requestLayout();
		invalidate();
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example 3 marks 10 wide with spacing 5 give 30 + 2 * 5 = 40 plus padding; Math.max
		// keeps zero marks from giving a negative spacing.
		int width = number * markWidth + Math.max(0, number - 1) * spacing + getPaddingLeft() + getPaddingRight();
		int height = markHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int rowWidth = number * markWidth + Math.max(0, number - 1) * spacing;
		// The row is centered in the full width and height, so padding only enlarges the measured
		// size and does not shift the marks.
		int left = (getWidth() - rowWidth) / 2;
		int top = (getHeight() - markHeight) / 2;
		for (int i = 0; i < number; i++) {
			Drawable mark = i == currentIndex ? selectedDrawable : unselectedDrawable;
			mark.setBounds(left, top, left + markWidth, top + markHeight);
			mark.draw(canvas);
			// Each next mark starts one mark width plus the spacing further right.
			left += markWidth + spacing;
		}
	}
}
