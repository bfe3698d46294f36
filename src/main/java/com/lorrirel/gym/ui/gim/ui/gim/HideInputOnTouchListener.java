/*
 * Closes the emoji panel of MsgTabChatActivity on any touch of the watched view. Returning false
 * leaves the touch unconsumed, so the view still handles it normally.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.MotionEvent;
import android.view.View;

class HideInputOnTouchListener
        implements View.OnTouchListener {

    final MsgTabChatActivity activity;

    HideInputOnTouchListener(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.emoPanel.isPopupShowing()) {
            this.activity.emoPanel.hidePanel();
        }
        return false;
    }
}
