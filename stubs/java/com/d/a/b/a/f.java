/*
 * Stand-in name for Universal-Image-Loader's ImageLoadingProgressListener (the app's obfuscated com.d.a.b.a.f).
 * d_2 adapts it to the real com.nostra13.universalimageloader 1.9.5 listener.
 */
package com.d.a.b.a;

import android.view.View;

public interface f {
	/** onProgressUpdate */
	void a(String imageUri, View view, int current, int total);
}
