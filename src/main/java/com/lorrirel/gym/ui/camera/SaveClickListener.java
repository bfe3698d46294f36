/*
 * Confirm action for CropImageActivity. It takes the crop view's cropped bitmap, passes it to
 * BitmapSaver.saveBitmap, and finishes with RESULT_OK and no result data.
 */
package com.lorrirel.gym.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.lorrirel.gym.utils.image.BitmapSaver;

class SaveClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	SaveClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bmp = activity.cropView.getCropImage();
		BitmapSaver.saveBitmap(bmp);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
