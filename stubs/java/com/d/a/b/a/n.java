/*
 * Stand-in name for Universal-Image-Loader's SimpleImageLoadingListener (the app's obfuscated com.d.a.b.a.n):
 * a listener that does nothing until a subclass overrides it. d_2 adapts it to the real
 * com.nostra13.universalimageloader 1.9.5 listener.
 */
package com.d.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public class n implements e {
	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, c failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
