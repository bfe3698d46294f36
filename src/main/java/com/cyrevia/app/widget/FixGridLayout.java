/*
 * Layout that places children in fixed-size cells read from XML, filling rows left to right.
 * onMeasure measures each child to at most one cell and sizes this view for the cells. onLayout
 * fits as many columns as the width allows and centres each child in its cell.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevia.app.AppResources;

public class FixGridLayout extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int rowCount = 0;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.FixGridLayout);
        // Index 0 gives the cell width and 1 the cell height, truncated to pixels. The other
        // constructors leave both at 0.
        cellWidth = (int) typedArray.getDimension(0, 0);
        cellHeight = (int) typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, 500 px with 120 px cells gives 4 columns. A zero cell width gives one
        // column.
        int columnCount = cellWidth > 0 ? (r - l) / cellWidth : 1;
        // at least one column, even when narrower than a cell
        if (columnCount < 1) {
            columnCount = 1;
        }
        int count = getChildCount();
        // Ceiling division: 10 children in 4 columns give 2 full rows plus 1.
        rowCount = count / columnCount;
        if (count % columnCount > 0) {
            rowCount += 1;
        }

        int rowIndex = 0;
        int columnIndex = 0;
        int left = 0;
        int top = 0;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            left = columnIndex * cellWidth;
            top = rowIndex * cellHeight;

            // Centres the child in its cell: a 100 px child in a 120 px cell is shifted 10 px.
            left += (cellWidth - childWidth) / 2;
            top += (cellHeight - childHeight) / 2;
            childView.layout(left, top, left + childWidth, top + childHeight);

            if (columnIndex >= columnCount - 1) {
                columnIndex = 0;
                rowIndex += 1;
            } else {
                columnIndex += 1;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Asks for one row wide enough for every cell, then resolveSize fits it to the spec. For
        // example, 10 cells of 120 px want 1200 px but get 500 under an AT_MOST 500 spec.
        int width = resolveSize(cellWidth * count, widthMeasureSpec);
        int columnCount = cellWidth > 0 ? Math.max(width / cellWidth, 1) : 1;
        // Ceiling division: 10 children in 4 columns give 3 rows, so the height requested is 3
        // cell heights before resolveSize.
        rowCount = (count + columnCount - 1) / columnCount;
        setMeasuredDimension(width, resolveSize(cellHeight * rowCount, heightMeasureSpec));
    }
}
