/*
 * Stand-in name for Universal-Image-Loader's FadeInBitmapDisplayer (the app's obfuscated com.d.a.b.c.b):
 * the real com.nostra13.universalimageloader 1.9.5 displayer under this name.
 */
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {
	public b(int durationMillis) {
		super(durationMillis);
	}
}
