/*
 * Dismisses the photo popup when a touch is released above the top edge of its button panel; for
 * example, a panel top of 900 and a release at y 400 dismisses it, while a release at y 950 does
 * not. It consumes every touch event it receives.
 */
package com.cyrevia.app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class PopupTouchListener implements View.OnTouchListener {

    final PhotoPopupWindow popup;
    final LinearLayout layout;

    PopupTouchListener(PhotoPopupWindow pop, LinearLayout layout) {
        this.popup = pop;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int height = this.layout.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                this.popup.dismiss();
            }
        }
        return true;
    }

}
