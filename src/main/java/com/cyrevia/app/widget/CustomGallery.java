/*
 * Gallery that steps one item for each quick fling instead of scrolling with momentum, and gives
 * its children no static transformation.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CustomGallery extends Gallery {
    public CustomGallery(Context context) {
        super(context);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void moveLeft() {
        // Sends a D-pad key to onKeyDown, so Gallery's own key handling selects the neighbouring
        // item.
        this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
    }

    private void moveRight() {
        this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Returning false means no transformation applies to any child.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only flings whose first event is a down and that last under 300 ms step, judged by
        // direction, not velocity. An end x at or left of the start moves right, otherwise left.
        // super is not called, so there is no momentum scroll.
        switch (e1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long timeSpan = e2.getEventTime() - e1.getEventTime();
                if (timeSpan < 300) {
                    if (e2.getX() <= e1.getX()) {
                        moveRight();
                    } else {
                        moveLeft();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
