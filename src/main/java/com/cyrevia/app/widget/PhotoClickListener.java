/*
 * On a click, closes the popup first, then opens the system picker for images in shared external
 * storage, started for a result by the hosting activity.
 */
package com.cyrevia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Album button of PhotoPopupWindow: lets the user pick a picture from the gallery. */
class PhotoClickListener implements View.OnClickListener {

    final PhotoPopupWindow popup;
    final Context context;

    /**
     * The hosting activity's onActivityResult gets the picked image back under this code.
     */
    final int requestCode;

    PhotoClickListener(PhotoPopupWindow popup, Context context, int requestCode) {
        this.popup = popup;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) this.context;
        activity.startActivityForResult(intent, this.requestCode);
    }

}
