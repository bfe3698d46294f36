/*
 * Image loader callback: once a bitmap has loaded, it is put straight into the target image view,
 * with no resizing or caching here.
 */
package com.lorrirel.gym.ui.gyms;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrirel.gym.utils.ImageBitmapSetter;

class PictureSelectBitmapListener implements ImageBitmapSetter {
    final PictrueSelectActivity activity;

    PictureSelectBitmapListener(PictrueSelectActivity a) {
        this.activity = a;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
