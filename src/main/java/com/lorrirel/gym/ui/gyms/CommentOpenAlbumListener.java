/*
 * Opens ShowAlbumActivity from the comment screen's photo popup with a slide transition, then
 * closes the popup and clears its container's animation.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.user.photo.ShowAlbumActivity;

class CommentOpenAlbumListener implements View.OnClickListener {
    final AddGymCommentActivity activity;

    CommentOpenAlbumListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent albumIntent = new Intent(activity.context, ShowAlbumActivity.class);
        activity.startActivity(albumIntent);
        // This call must follow startActivity directly so the custom enter and exit animations
        // apply to that launch.
        activity.overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
