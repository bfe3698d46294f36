/*
 * Closes the camera list screen when its back control is clicked, without setting a result here.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

class CameraListBackListener implements View.OnClickListener {
    final CameraListActivity activity;

    CameraListBackListener(CameraListActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
