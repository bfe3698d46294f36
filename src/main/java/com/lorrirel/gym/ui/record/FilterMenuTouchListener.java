/*
 * Closes an open sport-type popup on any touch and then lets the touch continue unhandled.
 */
package com.lorrirel.gym.ui.record;

import android.view.MotionEvent;
import android.view.View;

import com.lorrirel.gym.R;

class FilterMenuTouchListener implements View.OnTouchListener {

    final RecordsActivity recordsActivity;

    FilterMenuTouchListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (recordsActivity.filterPopup != null && recordsActivity.filterPopup.isShowing()) {
            recordsActivity.filterPopup.dismiss();
            recordsActivity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            // Clearing the reference makes the next toggle build a new popup.
            recordsActivity.filterPopup = null;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
