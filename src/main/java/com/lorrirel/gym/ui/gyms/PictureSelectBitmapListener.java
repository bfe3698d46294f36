package com.lorrirel.gym.ui.gyms;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrirel.gym.utils.ImageBitmapSetter;

class RemoteImageSetter implements ImageBitmapSetter {
    final PictrueSelectActivity activity;

    RemoteImageSetter(PictrueSelectActivity a) {
        this.activity = a;
    }

    @Override
    public void showBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
