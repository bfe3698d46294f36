/*
 * Starts the activity's takePhoto flow, then dismisses the photo popup and clears its container's
 * animation.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

class CommentPopupSubmitListener implements View.OnClickListener {
    final AddGymCommentActivity activity;

    CommentPopupSubmitListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.takePhoto();
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
