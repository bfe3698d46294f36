/*
 * A ViewPager whose paging can be switched off by flags, so a child view such as a zoomed photo
 * can take the drag instead. Callers set left or right plus pagerLeft and pagerRight. Each
 * intercept check recomputes canScroll from them, and onTouchEvent then honours the same
 * canScroll. When neither left nor right is set, canScroll keeps whatever setCanScroll last gave
 * it.
 */
package com.cyrevia.app.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrevia.app.widget.photoview.PhotoView;

/**
 * 照片查看的viewpager
 * 设置是左边或者右边 / 设置pager是否可以左右移动
 */

public class MyImageViewPager extends ViewPager {
    private boolean left = false;
    private boolean right = false;
    private boolean pagerLeft = true;
    private boolean pagerRight = true;
    /**
     * Both touch methods share this flag. It is overwritten on every intercept while left or right
     * is true, so setCanScroll only sticks when both are false.
     */
    private boolean canScroll = true;
    private PhotoView zoomImageView;

    public MyImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageViewPager(Context context) {
        super(context);
    }

    public boolean isLeft() {
        return left;
    }

    public PhotoView getZoomImageView() {
        return zoomImageView;
    }

    public void setZoomImageView(PhotoView zoomImageView) {
        this.zoomImageView = zoomImageView;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isPagerLeft() {
        return pagerLeft;
    }

    public void setPagerLeft(boolean pagerLeft) {
        this.pagerLeft = pagerLeft;
    }

    public boolean isPagerRight() {
        return pagerRight;
    }

    public void setPagerRight(boolean pagerRight) {
        this.pagerRight = pagerRight;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the gesture, so no page drag starts.
        if (!canScroll)
            return false;
        else
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // left takes precedence: with both left and right true, only pagerRight decides.
        if (left)
        {
            if (pagerRight)
                canScroll = true;
            else
                canScroll = false;
        }
        else if (right)
        {
            if (pagerLeft)
                canScroll = true;
            else
                canScroll = false;
        }
        // Not intercepting leaves the touch events with the child view.
        if (canScroll)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }
}
