/*
 * LinearLayout that forces its measured size to the width-to-height ratio read from its XML
 * attributes, 100:100 by default.
 */
package com.norromex.libview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norromex.show.sdk.ResourceIds;

public class RatioLinearLayout extends LinearLayout
{
  private ViewGroup.LayoutParams cachedParams = null;

  private int widthRatio = 100;

  private int heightRatio = 100;

  private int ratioMode = 1;

  public RatioLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Indexes 0, 1 and 2 give width ratio, height ratio and mode; a zero ratio used as divisor
    // throws ArithmeticException when measuring.
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.RatioLinearLayout);
    this.widthRatio = array.getInt(0, 100);
    this.heightRatio = array.getInt(1, 100);
    this.ratioMode = array.getInt(2, 1);
    array.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int i;
    int j;
    if (this.cachedParams == null)
      this.cachedParams = getLayoutParams();
    // mode 1 derives the height from the width, otherwise the width from the height
    if (this.ratioMode == 1)
    {
      j = View.MeasureSpec.getSize(widthMeasureSpec);
      // Example: width 300 with ratios 100:50 gives 300 * 50 / 100 = 150; integer division rounds
      // down.
      i = j * this.heightRatio / this.widthRatio;
    }
    else
    {
      i = View.MeasureSpec.getSize(heightMeasureSpec);
      j = i * this.widthRatio / this.heightRatio;
    }
    // Both computed sizes go back to LinearLayout in new specs, replacing whichever parent
    // dimension was not used.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(j, 1073741824), View.MeasureSpec.makeMeasureSpec(i, 1073741824));
  }
}
