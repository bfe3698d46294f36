/*
 * Removes one photo from the comment draft by index from each parallel store: selectedPaths,
 * photoItems, the shared SelectedPhotos list and the adapter's bitmap array. It then refreshes the
 * grid.
 */
package com.lorrirel.gym.ui.gyms;

import com.lorrirel.gym.adapter.gym.GymCommentPictureAdapter;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

class CommentPictureRemoveListener implements GymCommentPictureAdapter.DeleteCallback {
    final AddGymCommentActivity activity;

    CommentPictureRemoveListener(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int index) {
        activity.selectedPaths.remove(index);
        activity.photoItems.remove(index);
        if (SelectedPhotos.photos != null && SelectedPhotos.photos.size() > 0) {
            // The bitmap is recycled before its entry is removed, because after removal this list
            // no longer refers to it. The same index must be valid in every store.
            SelectedPhotos.photos.get(index).getBitmap().recycle();
            SelectedPhotos.photos.remove(index);
        }
        activity.pictureAdapter.bitmaps = activity.removeBitmapAt(
                activity.pictureAdapter.bitmaps, index);
        activity.pictureAdapter.notifyDataSetChanged();

    }
}
