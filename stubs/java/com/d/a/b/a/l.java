/*
 * Stand-in name for Universal-Image-Loader's PauseOnScrollListener (the app's obfuscated com.d.a.b.a.l),
 * handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.b.a;

import com.d.a.b.d_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class l extends PauseOnScrollListener {
	/** d_2 hands on to the real ImageLoader singleton, so that is the loader paused and resumed here. */
	public l(d_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
	}
}
