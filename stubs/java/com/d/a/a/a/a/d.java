/*
 * Stand-in name for Universal-Image-Loader's UnlimitedDiscCache (the app's obfuscated com.d.a.a.a.a.d),
 * handing on to the real com.nostra13.universalimageloader 1.9.5 UnlimitedDiskCache.
 */
package com.d.a.a.a.a;

import com.d.a.a.a.b_2;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class d extends UnlimitedDiskCache implements b_2 {
	public d(File cacheDir) {
		super(cacheDir);
	}

	@Override
	public File a(String imageUri) {
		return get(imageUri);
	}
}
