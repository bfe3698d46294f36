/*
 * Marks ImgsViewPager busy while a finger is down or moving, and idle on release. Returning false
 * lets the touch still reach the pager for normal swiping.
 */
package com.cyrevia.app.widget;

import android.view.MotionEvent;
import android.view.View;

class ImgsTouchListener implements View.OnTouchListener {

    final ImgsViewPager pager;

    ImgsTouchListener(ImgsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pager.idle = false;
                break;

            case MotionEvent.ACTION_MOVE:
                this.pager.idle = false;
                break;

            case MotionEvent.ACTION_UP:
                this.pager.idle = true;
                break;

            // Any other action, including ACTION_CANCEL, also counts as idle, so an interrupted
            // gesture does not leave the pager marked busy.
            default:
                this.pager.idle = true;
                break;
        }
        return false;
    }

}
