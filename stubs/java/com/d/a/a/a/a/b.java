/*
 * Stand-in name for Universal-Image-Loader's LimitedAgeDiscCache (the app's obfuscated com.d.a.a.a.a.b),
 * handing on to the real com.nostra13.universalimageloader 1.9.5 LimitedAgeDiskCache.
 */
package com.d.a.a.a.a;

import com.d.a.a.a.b_2;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class b extends LimitedAgeDiskCache implements b_2 {
	/** maxAge in seconds */
	public b(File cacheDir, FileNameGenerator fileNameGenerator, long maxAge) {
		super(cacheDir, null, fileNameGenerator, maxAge);
	}

	@Override
	public File a(String imageUri) {
		return get(imageUri);
	}
}
