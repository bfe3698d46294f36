package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CommentPictureItemClickListener implements AdapterView.OnItemClickListener {
    final AddGymCommentActivity activity;

    CommentPictureItemClickListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == activity.pictureAdapter.bitmaps.length) {
            Intent intent = new Intent(activity,
                    GymPictureSelectPopupActivity.class);
            activity.startActivityForResult(intent, 8);
        }
    }

}
