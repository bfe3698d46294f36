/*
 * Closes the comment screen's photo popup and clears the animation started on its container when
 * the popup was shown.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

class CommentPopupCloseListener implements View.OnClickListener {
    final AddGymCommentActivity activity;

    CommentPopupCloseListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
