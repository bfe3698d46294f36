package com.lorrirel.gym.ui.gyms;

import android.view.Gravity;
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
            activity.popupWindow.showAtLocation(activity.llParent, Gravity.BOTTOM, 0, 0);
        }
    }

}
