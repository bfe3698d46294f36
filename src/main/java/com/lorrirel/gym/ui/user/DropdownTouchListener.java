/*
 * Touch handler that, on any touch action, closes the filter popup if it is showing, resets the
 * arrow and clears the popup field.
 */
package com.lorrirel.gym.ui.user;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class DropdownTouchListener implements View.OnTouchListener {
    final SlideReceivePlanTaskActivity activity;

    DropdownTouchListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
            activity.filterPopup.dismiss();
            activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            activity.filterPopup = null;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its own
        // touch handling.
        return false;
    }
}
