/*
 * Handles the camera button of PhotoPopupWindow. It closes the popup and starts the system image
 * capture activity, asking it to write the photo into the popup's photoFile. The result comes back
 * to the hosting activity under requestCode.
 */
package com.cyrevia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final PhotoPopupWindow popup;
    final Context context;

    final int requestCode;

    CameraClickListener(PhotoPopupWindow popup, Context context, int requestCode) {
        this.popup = popup;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.popup.photoFile));
        // The cast requires the context given to the popup to be an Activity; any other context
        // throws ClassCastException here.
        Activity activity = (Activity) this.context;
        activity.startActivityForResult(intent, this.requestCode);
    }

}
