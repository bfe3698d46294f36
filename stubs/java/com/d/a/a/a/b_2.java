/*
 * Stand-in name for Universal-Image-Loader's disc cache interface (the app's obfuscated com.d.a.a.a.b_2):
 * the real com.nostra13.universalimageloader 1.9.5 DiskCache under this name.
 */
package com.d.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public interface b_2 extends DiskCache {
	/** get(imageUri): the file that holds, or will hold, the image of that uri */
	File a(String imageUri);
}
