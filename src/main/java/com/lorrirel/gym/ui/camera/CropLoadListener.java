/*
 * Callback passed to ImageDisplayUtils.loadImage by CropImageActivity. After the superclass
 * handling, its a override wraps the given bitmap in a BitmapDrawable and sets it on the
 * activity's cropView with 300 and 300.
 */
package com.lorrirel.gym.ui.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.d.a.b.a.n;

class CropLoadListener extends n {
	final CropImageActivity activity;

	CropLoadListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		activity.cropView.setImage(new BitmapDrawable(activity.getResources(), loadedImage), 300, 300);
	}
}
