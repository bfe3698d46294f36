/*
 * Stand-in name for Universal-Image-Loader's SimpleBitmapDisplayer (the app's obfuscated com.d.a.b.c.e),
 * handing on to the real com.nostra13.universalimageloader 1.9.5 displayer (final there, so wrapped).
 */
package com.d.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class e implements BitmapDisplayer {
	private final SimpleBitmapDisplayer displayer = new SimpleBitmapDisplayer();

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		displayer.display(bitmap, imageAware, loadedFrom);
	}
}
