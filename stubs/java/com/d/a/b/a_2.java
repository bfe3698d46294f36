/*
 * Stand-in name for Universal-Image-Loader's DefaultConfigurationFactory (the app's obfuscated com.d.a.b.a_2),
 * handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.b;

import com.d.a.a.a.a.d;
import com.d.a.a.a.b_2;

import java.io.File;

public class a_2 {
	/** A disk cache kept in the given directory (the real UnlimitedDiskCache). */
	public static b_2 a(File cacheDir) {
		return new d(cacheDir);
	}
}
