/*
 * Takes a picture with the activity's camera unless that would go past six images. It first
 * enables the confirm and preview buttons and gives both a fixed RGB text colour.
 */
package com.lorrirel.gym.ui.gyms;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class CameraTakePhotoListener implements View.OnClickListener {
    final CameraListActivity activity;

    CameraTakePhotoListener(CameraListActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        // The new shot is counted too: with number 2 and countImages() 4, count is 7, so the toast
        // shows instead of a picture being taken.
        int count = this.activity.number + activity.countImages() + 1;
        activity.okButton.setEnabled(true);
        activity.previewButton.setEnabled(true);
        activity.okButton.setTextColor(Color.rgb(25, 93, 142));
        activity.previewButton.setTextColor(Color.rgb(25, 93, 142));
        if (count > 6) {
            Toast.makeText(activity, "不能添加超过6张的图片", Toast.LENGTH_LONG).show();
        } else if (activity.camera != null && activity.pictureCallback != null) {
            try {
                // The picture arrives through pictureCallback, and an exception from takePicture
                // is printed, not rethrown.
                activity.camera.takePicture(null, null, activity.pictureCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
