/*
 * Confirms the camera list. It sends the captured image paths back to the caller, moves the saved
 * photos into the shared SelectedPhotos list, and closes the screen.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

import java.util.ArrayList;

class CameraListConfirmListener implements View.OnClickListener {
    final CameraListActivity activity;

    CameraListConfirmListener(CameraListActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        ArrayList<String> list = new ArrayList<String>();
        // Entries equal to NOIMAGE are skipped, so only real paths reach the result.
        for (String s : activity.imagePaths) {
            if (!"NOIMAGE".equals(s))
                list.add(s);
        }

        SelectedPhotos.photos.clear();

        // This copy must run before savedPhotos is cleared below, or SelectedPhotos would receive
        // nothing.
        if (activity.savedPhotos != null && activity.savedPhotos.size() > 0)
            SelectedPhotos.photos.addAll(activity.savedPhotos);

        activity.savePhotos();
        activity.newPhotos.clear();
        activity.savedPhotos.clear();
        data.putStringArrayListExtra("listfile", list);
        // Result code 200 carries the filtered paths under the listfile extra.
        activity.setResult(200, data);
        activity.finish();
    }
}
