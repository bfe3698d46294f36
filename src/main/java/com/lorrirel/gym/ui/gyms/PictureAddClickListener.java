/*
 * Starts the picture source chosen in the add-picture popup: the system camera under request code
 * 6, or the external image gallery picker under request code 3. Cancel just closes.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lorrirel.gym.R;

class PictureAddClickListener implements View.OnClickListener {

    final PictureAddActivity activity;

    PictureAddClickListener(PictureAddActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grapsbutton:
                Intent imageCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // No EXTRA_OUTPUT is set, so the camera app returns its image in the result
                // intent; onActivityResult must handle codes 6 and 3.
                this.activity.startActivityForResult(imageCaptureIntent, 6);
                break;
            case R.id.fromalbumbutton:
                Intent albumIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.activity.startActivityForResult(albumIntent, 3);
                break;
            case R.id.cancel:
                this.activity.finish();
                break;
        }
    }
}
