/*
 * BitmapLoadTask calls this with the loaded bitmap, which may be null, and the caller's label.
 */
package com.cyrevia.app.listener;

import android.graphics.Bitmap;

public interface OnBitmapListener {

	void onBitmap(Bitmap bitmap, String key);

}
