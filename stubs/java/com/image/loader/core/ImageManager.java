/*
 * Stand-in name for the app's image loader as SelectFriendsActivity names it (Universal-Image-Loader, the same
 * loader as com.d.a.b.d_2), handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.image.loader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageManager {
	private static ImageManager instance;

	public static synchronized ImageManager getInstance() {
		if (instance == null) instance = new ImageManager();
		return instance;
	}

	/** What the other screens do in onDestroy through d_2.d(): clear the memory cache. */
	public void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
