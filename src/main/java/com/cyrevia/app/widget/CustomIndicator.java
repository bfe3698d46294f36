/*
 * Row of page dots: count image views drawn with the normal drawable, one of which carries the
 * selected drawable. Size, spacing, count and both drawables come from XML. setCount rebuilds the
 * row and selects the first dot. next and previous move the selection one step, clamped at both
 * ends.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrevia.app.AppResources;

import java.util.ArrayList;
import java.util.List;

public class CustomIndicator extends LinearLayout {
    private int count = 0;
    private int currentPosition = 0;

    private int spacing;
    private int dotWidth;
    private int dotHeight;
    private Drawable dotNormal;
    private Drawable dotSelected;

    private Context context;
    /**
     * Kept in child order, so dots.get(i) is the i-th dot shown.
     */
    private List<ImageView> dots = new ArrayList<ImageView>();

    /**
     * count starts at 0, so no dots exist until setCount is called.
     */
    public CustomIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, AppResources.Styleable.CustomIndicator);
        // Indexes: 0 count, 1 dot width, 2 dot height, 3 spacing, 4 normal drawable, 5 selected
        // drawable. Dimensions are truncated to whole pixels.
        this.spacing = (int) typedArray.getDimension(3, 0);
        this.dotWidth = (int) typedArray.getDimension(1, 0);
        this.dotHeight = (int) typedArray.getDimension(2, 0);
        this.count = typedArray.getInteger(0, 0);
        this.dotNormal = typedArray.getDrawable(4);
        this.dotSelected = typedArray.getDrawable(5);

        typedArray.recycle();
        rebuildDots();
    }

    public int getCount() {
        return count;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Clamps into 0..count-1, so count 5 with position 7 selects index 4. With count 0 the
        // position ends at -1, and the early return skips the lookup.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition > count - 1) {
            currentPosition = count - 1;
        }

        for (int i = 0; i < count; i++) {
            ImageView dot = dots.get(i);
            dot.setBackgroundDrawable(dotNormal);
        }
        if (count == 0) {
            return;
        }
        ImageView dot = dots.get(currentPosition);
        dot.setBackgroundDrawable(dotSelected);
    }
    public void next() {
        // At the last dot the clamp keeps the position there; it does not wrap.
        setCurrentPosition(currentPosition + 1);
    }
    public void previous() {
        setCurrentPosition(currentPosition - 1);
    }

    public void setCount(int count) {
        this.count = count;
        currentPosition = 0;
        rebuildDots();
    }

    private void rebuildDots() {
        dots.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dots.add(dot);
            // Zero width or height means wrap content. Every dot but the last gets the spacing as
            // its right margin, so three dots with spacing 10 add 20 px of gaps.
            LayoutParams layoutParams = new LayoutParams(dotWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dotWidth , dotHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dotHeight);
            if (i != count - 1) {
                layoutParams.rightMargin = spacing;
            }
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundDrawable(dotNormal);
            addView(dot);
        }
        setCurrentPosition(0);
    }
}
