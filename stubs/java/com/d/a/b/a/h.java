/*
 * Stand-in name for Universal-Image-Loader's ImageSize (the app's obfuscated com.d.a.b.a.h):
 * the real com.nostra13.universalimageloader 1.9.5 ImageSize under this name.
 */
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class h extends ImageSize {
	public h(int width, int height) {
		super(width, height);
	}
}
