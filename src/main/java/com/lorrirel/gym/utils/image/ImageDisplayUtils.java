/*
 * Static front for one loader object fetched through d_2.a() when the class loads; every method
 * forwards to it. Each displayImage overload and displayRoundedImage rebuild the same option chain
 * on every call, passing the placeholder resId to three builder stages, then hand over url,
 * target, options and any listeners. The loadImage overloads build the chain without resId.
 * ImageLoaderInit.init checks isLoaderInited before configuring, and moveCachedFile recreates that
 * configuration's disc cache to locate files by key.
 */
package com.lorrirel.gym.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.a.a.b_2;
import com.d.a.b.a.f;
import com.d.a.b.a.h;
import com.d.a.b.a.n;
import com.d.a.b.c_2;
import com.d.a.b.d_2;

import java.io.File;

public class ImageDisplayUtils {
	/**
	 * Fetched once at class load; every helper below goes through this one reference.
	 */
	private static d_2 imageLoader = d_2.a();
	
	public static d_2 getImageLoader() {
		return imageLoader;
	}
	
	public static boolean isLoaderInited() {
		return imageLoader.b();
	}
	
	/**
	 * 使用默认配置将图片加载到ImageView
	 */
	public static void displayImage(String url, ImageView imageView, int resId) {
		c_2 options;
		options = new c_2.a_2()
		.b(resId)
		.c(resId)
		.d(resId)
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, imageView, options);
	}
	
	/**
	 * 提供了图片加载完成后的回调函数
	 */
	public static void displayImage(String url, ImageView imageView, int resId, n imageLoadingListener) {
		c_2 options;
		options = new c_2.a_2()
		.b(resId)
		.c(resId)
		.d(resId)
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		// Same options as the three-argument overload; only the listener is added to the forwarded
		// call.
		imageLoader.a(url, imageView, options, imageLoadingListener);
	}
	
	/**
	 * 提供了图片加载监听和进度回调
	 */
	public static void displayImage(String url, ImageView targetView, int resId, n listener, f progressListener) {
		c_2 options;
		options = new c_2.a_2()
		.b(resId)
		.c(resId)
		.d(resId)
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, targetView, options, listener, progressListener);
	}
	
	/**
	 * 直接使用自定义option
	 */
	public static void displayImage(String url, ImageView imageView, c_2 options) {
		// The caller's options pass through unchanged, with no placeholder applied here.
		imageLoader.a(url, imageView, options);
	}
	
	/**
	 * 加载，并且可以执行指定操作
	 */
	public static void displayImage(String url, com.d.a.b.e.a_2 imageAware, int resId) {
		c_2 options;
		options = new c_2.a_2()
		.b(resId)
		.c(resId)
		.d(resId)
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, imageAware, options);
	}
	
	public static void displayRoundedImage(String url, ImageView imageView, int resId) {
		c_2 options;
		options = new c_2.a_2()
		.b(resId)
		.c(resId)
		.d(resId)
		.b(true)
		.c(true)
		.a(new com.d.a.b.c.c(20))
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, imageView, options);
	}
	
	/**
	 * 加载图片到缓存
	 */
	public static void loadImage(String url) {
		c_2 options;
		options = new c_2.a_2()
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, options, null);
	}
	
	/**
	 * 加载图片，并在图片加载完成后回调，相应View在回调里面操作，可自定义图片尺寸
	 */
	public static void loadImage(String url, h imageSize, com.d.a.b.a.e listener) {
		// No options are built here; only the size and the listener are forwarded.
		imageLoader.a(url, imageSize, listener);
	}
	/**
	 * 加载图片，并在图片加载完成后回调，相应View在回调里面操作
	 */
	public static void loadImage(String url, com.d.a.b.a.e listener) {
		c_2 options;
		options = new c_2.a_2()
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		imageLoader.a(url, options, listener);
	}
	
	/**
	 * 加载图片，并且提供了加载监听和进度回调
	 */
	public static void loadImage(String url, com.d.a.b.a.e loadingListener, f progressListener) {
		c_2 options;
		options = new c_2.a_2()
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.d.a.b.c.e())
		.d();
		// The null is cast to h so the compiler picks the overload that takes a size argument.
		imageLoader.a(url, (h)null, options, loadingListener, progressListener);
	}
	
	/**
	 * 将缓存中originalUrl对应的图片移动为newPath对应的缓存文件
	 * @param context
	 * @param originalUrl 缓存的图片地址
	 * @param newPath 新的缓存键，也用作备用缓存的目录
	 */
	public static void moveCachedFile(Context context, String originalUrl, String newPath) {
		// Built on every call but used only when the default directory cannot be used.
		b_2 newDiscCache = com.d.a.b.a_2.a(new File(newPath)); // 以newPath为目录的缓存
		// Same arguments ImageLoaderInit gives its disc cache; 1296000 equals its cacheExpiry of
		// 86400 * 15.
		b_2 originalDiscCache = new com.d.a.a.a.a.b(com.d.a.c.d.a(context), new com.d.a.a.a.b.c(), 1296000L); // 加载图片时的默认路径
		File originalImage = originalDiscCache.a(originalUrl); // 根据originalUrl获取原图在加载图片时的默认路径下的位置
		// Both ends of the rename come from the same cache, so the file moves to the name that
		// cache uses for newPath.
		File newFile = originalDiscCache.a(newPath);
		File parentDirectory = originalImage.getParentFile();
		// mkdirs is tried only when the directory is missing; a null parent or a failed mkdirs
		// switches both paths to newDiscCache.
		if(parentDirectory == null || !parentDirectory.exists() && !parentDirectory.mkdirs()) {
			// 默认缓存目录不可用时改用newPath下的缓存
			originalImage = newDiscCache.a(originalUrl);
			newFile = newDiscCache.a(newPath);
			File newDirectory = originalImage.getParentFile();
			if(newDirectory != null && !newDirectory.exists()) newDirectory.mkdirs();
		}
		originalImage.renameTo(newFile);
	}
	
	/**
	 * 清除图片缓存
	 */
	public static void clearCaches() {
		imageLoader.d();
		imageLoader.f();
	}
	
	/**
	 * 清除内存缓存
	 */
	public static void clearMemoryCache() {
		imageLoader.h();
	}
	
	/**
	 * 暂停加载图片
	 */
	public static void pauseLoading() {
		imageLoader.g();
	}
	
	/**
	 * 恢复加载图片
	 */
	public static void resumeLoading() {
		imageLoader.i();
	}
	
	/**
	 * 停止加载图片
	 */
	public static void stopLoading() {
		imageLoader.j();
	}
}
