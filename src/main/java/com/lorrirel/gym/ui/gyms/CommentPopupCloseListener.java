package com.lorrirel.gym.ui.gyms;

import android.view.View;

class closeButtonClickListener implements View.OnClickListener {
    final AddGymCommentActivity activity;

    closeButtonClickListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
