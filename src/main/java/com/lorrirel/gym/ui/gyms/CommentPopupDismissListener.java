/*
 * Dismisses the photo popup the same way the close control does, and also clears its container's
 * animation.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

class CommentPopupDismissListener implements View.OnClickListener {
    final AddGymCommentActivity activity;

    CommentPopupDismissListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
