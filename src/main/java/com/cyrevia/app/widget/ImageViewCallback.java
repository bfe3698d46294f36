/*
 * Receives a drawable that finished loading in the background and sets it on the StubImageView
 * that requested it.
 */
package com.cyrevia.app.widget;

import android.graphics.drawable.Drawable;

class ImageViewCallback implements AsyncDrawableLoader.LoadCallback {

    final StubImageView imageView;

    ImageViewCallback(StubImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

}
