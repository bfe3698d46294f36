/*
 * Opens GymImagPreviewActivity showing every path from collectPaths. The paths go as the imageUrl
 * string array inside a bundle stored under GymImagActivity_Bundle, the same keys the tagged
 * preview listener uses.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CameraPreviewListener implements View.OnClickListener {
    final CameraListActivity activity;

    CameraPreviewListener(CameraListActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        String[] paths = activity.collectPaths();
        Intent intent = new Intent(activity, GymImagPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("imageUrl", paths);
        intent.putExtra("GymImagActivity_Bundle", bundle);
        activity.startActivity(intent);
    }
}
