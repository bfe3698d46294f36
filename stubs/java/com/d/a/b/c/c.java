/*
 * Stand-in name for Universal-Image-Loader's RoundedBitmapDisplayer (the app's obfuscated com.d.a.b.c.c):
 * the real com.nostra13.universalimageloader 1.9.5 displayer under this name.
 */
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {
	public c(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
