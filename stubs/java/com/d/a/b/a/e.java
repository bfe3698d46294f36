/*
 * Stand-in name for Universal-Image-Loader's ImageLoadingListener (the app's obfuscated com.d.a.b.a.e).
 * App classes implement it; d_2 adapts it to the real com.nostra13.universalimageloader 1.9.5 listener.
 */
package com.d.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface e {
	/** onLoadingStarted */
	void a(String imageUri, View view);

	/** onLoadingFailed */
	void a(String imageUri, View view, c failReason);

	/** onLoadingComplete */
	void a(String imageUri, View view, Bitmap loadedImage);

	/** onLoadingCancelled */
	void b(String imageUri, View view);
}
