/*
 * Loading callbacks for the gym album gallery's image adapter. All three overridden methods named
 * a have empty bodies. The failure callback switches on failReason.a() with only an empty default,
 * so no outcome changes the view.
 */
package com.lorrirel.gym.ui.global;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.c;
import com.d.a.b.a.n;

class GymGalleryImageLoadingListener extends n
{
    GymGalleryImageLoadingListener(final GymAlbumsGalleryActivity.ImageAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void a(final String s, final View view, final Bitmap bitmap) {
    }
    
    @Override
    public void a(final String s, final View view, final c failReason) {
        switch (failReason.a()) {
            default: {
            }
        }
    }
    
    @Override
    public void a(final String s, final View view) {
    }
    
    final GymAlbumsGalleryActivity.ImageAdapter owner;
}
