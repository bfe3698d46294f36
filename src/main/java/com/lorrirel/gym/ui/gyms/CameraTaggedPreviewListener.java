/*
 * Opens the image preview from one thumbnail. Like CameraPreviewListener, it sends all collected
 * paths in the GymImagActivity_Bundle bundle, and it also adds the clicked image view's tag as the
 * tag extra.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

class CameraTaggedPreviewListener implements View.OnClickListener {
    final ImageView imageView;
    final CameraListActivity activity;

    CameraTaggedPreviewListener(CameraListActivity a, ImageView i) {
        this.activity = a;
        this.imageView = i;
    }

    public void onClick(View v) {
        // The image view must carry a tag, since a null tag throws here before any activity
        // starts.
        String tag = imageView.getTag().toString();
        Intent intent = new Intent(activity, GymImagPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("imageUrl", activity.collectPaths());
        intent.putExtra("GymImagActivity_Bundle", bundle);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

}
