/*
 * Receives a loaded bitmap for one row of GymPictureFileAdapter, caches it in the adapter's
 * bitmaps array at that row's index and shows it in the given view, so the adapter's next getView
 * for that row skips loading.
 */
package com.lorrirel.gym.adapter.gym;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrirel.gym.utils.ImageBitmapSetter;

class GymFileImageCallback implements ImageBitmapSetter {

    final GymPictureFileAdapter adapter;
    final int position;

    GymFileImageCallback(GymPictureFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bm) {
        adapter.bitmaps[position] = bm;
        view.setImageBitmap(bm);
    }
}
