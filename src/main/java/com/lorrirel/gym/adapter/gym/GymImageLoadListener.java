/*
 * Drives the loading indicator and image of one GymImageAdapter row through the four callback
 * methods of com.d.a.b.a.e. The first method shows holder.loadingView and the other three hide it.
 * The one that receives a Bitmap also puts it into holder.imageView.
 */
package com.lorrirel.gym.adapter.gym;

import android.graphics.Bitmap;
import android.view.View;

class GymImageLoadListener implements com.d.a.b.a.e {
    final GymImageAdapter adapter;
    final GymImageAdapter.ViewHolder holder;

    GymImageLoadListener(GymImageAdapter adapter, GymImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view) {
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(String imageUri, View view) {
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes into the holder's own image view rather than the view argument.
        holder.imageView.setImageBitmap(loadedImage);
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.c failReason) {
        holder.loadingView.setVisibility(View.GONE);
    }
}
