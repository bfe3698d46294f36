/*
 * Stand-in name for Universal-Image-Loader's ImageLoader (the app's obfuscated com.d.a.b.d_2),
 * handing on to the real library com.nostra13.universalimageloader 1.9.5: d_2.a() is the real
 * ImageLoader.getInstance(), the same loader that RememberApplication initialises.
 */
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.a.c;
import com.d.a.b.a.e;
import com.d.a.b.a.f;
import com.d.a.b.a.h;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class d_2 {
	private static d_2 instance;
	private final ImageLoader loader;

	private d_2(ImageLoader loader) {
		this.loader = loader;
	}

	/** getInstance() */
	public static synchronized d_2 a() {
		if (instance == null) instance = new d_2(ImageLoader.getInstance());
		return instance;
	}

	/** init(configuration) */
	public void a(e_2 configuration) {
		loader.init(configuration.configuration);
	}

	/** isInited() */
	public boolean b() {
		return loader.isInited();
	}

	/** displayImage(uri, imageView) */
	public void a(String uri, ImageView imageView) {
		loader.displayImage(uri, imageView);
	}

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, c_2 options) {
		loader.displayImage(uri, imageView, real(options));
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, c_2 options, e listener) {
		loader.displayImage(uri, imageView, real(options), real(listener));
	}

	/** displayImage(uri, imageView, options, listener, progressListener) */
	public void a(String uri, ImageView imageView, c_2 options, e listener, f progressListener) {
		loader.displayImage(uri, imageView, real(options), real(listener), real(progressListener));
	}

	/** displayImage(uri, imageAware, options) */
	public void a(String uri, com.d.a.b.e.a_2 imageAware, c_2 options) {
		loader.displayImage(uri, imageAware, real(options));
	}

	/** loadImage(uri, options, listener) */
	public void a(String uri, c_2 options, e listener) {
		loader.loadImage(uri, real(options), real(listener));
	}

	/** loadImage(uri, targetImageSize, listener) */
	public void a(String uri, h targetImageSize, e listener) {
		loader.loadImage(uri, targetImageSize, real(listener));
	}

	/** loadImage(uri, targetImageSize, options, listener, progressListener) */
	public void a(String uri, h targetImageSize, c_2 options, e listener, f progressListener) {
		loader.loadImage(uri, targetImageSize, real(options), real(listener), real(progressListener));
	}

	/** clearMemoryCache(): what the screens call in onDestroy, and half of ImageDisplayUtils.clearCaches */
	public void d() {
		loader.clearMemoryCache();
	}

	/** clearDiskCache(): the other half of ImageDisplayUtils.clearCaches */
	public void f() {
		loader.clearDiskCache();
	}

	/** pause() */
	public void g() {
		loader.pause();
	}

	/** clearMemoryCache(), as ImageDisplayUtils.clearMemoryCache calls it */
	public void h() {
		loader.clearMemoryCache();
	}

	/** resume() */
	public void i() {
		loader.resume();
	}

	/** stop() */
	public void j() {
		loader.stop();
	}

	private static DisplayImageOptions real(c_2 options) {
		return options == null ? null : options.options;
	}

	private static ImageLoadingListener real(final e listener) {
		if (listener == null) return null;
		return new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a(imageUri, view, new c(failReason));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		};
	}

	private static ImageLoadingProgressListener real(final f listener) {
		if (listener == null) return null;
		return new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				listener.a(imageUri, view, current, total);
			}
		};
	}
}
