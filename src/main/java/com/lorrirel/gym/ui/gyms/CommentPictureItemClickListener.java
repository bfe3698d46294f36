/*
 * Handles the comment photo grid, where the cell after the last bitmap is the add cell. Tapping
 * that cell opens GymPictureSelectPopupActivity for a result, and long-pressing it slides up the
 * in-screen popup.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.lorrirel.gym.R;

class CommentPictureItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final AddGymCommentActivity activity;

    CommentPictureItemClickListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With three bitmaps, positions 0 to 2 are photos and position 3 is the add cell, so taps
        // on photos do nothing here.
        if (position == activity.pictureAdapter.bitmaps.length) {
            Intent intent = new Intent(activity,
                    GymPictureSelectPopupActivity.class);
            // The popup's choice comes back to AddGymCommentActivity under REQUEST_CAMERA_LIST.
            activity.startActivityForResult(intent, AddGymCommentActivity.REQUEST_CAMERA_LIST);
        }
    }

    /** A long press on the "+" cell shows the screen's own photo popup: system camera or ShowAlbumActivity. */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves a long press on a photo cell unconsumed.
        if (position != activity.pictureAdapter.bitmaps.length) {
            return false;
        }
        activity.popupContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
        activity.popupWindow.showAtLocation(activity.llParent, Gravity.BOTTOM, 0, 0);
        return true;
    }

}
