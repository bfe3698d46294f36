/*
 * Stand-in name for Universal-Image-Loader's StorageUtils (the app's obfuscated com.d.a.c.d),
 * handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class d {
	/** getCacheDirectory(context) */
	public static File a(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}
}
