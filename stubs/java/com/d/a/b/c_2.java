/*
 * Stand-in name for Universal-Image-Loader's DisplayImageOptions and its Builder (the app's obfuscated
 * com.d.a.b.c_2 / c_2.a_2), handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.b;

import android.graphics.Bitmap;

import com.d.a.b.a.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Holds a real DisplayImageOptions instead of being one; d_2 unwraps it through the
 * package-private field.
 */
public class c_2 {
	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a_2 {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** showImageOnLoading(imageRes) */
		public a_2 b(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		/** showImageForEmptyUri(imageRes) */
		public a_2 c(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		/** showImageOnFail(imageRes) */
		public a_2 d(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		/** resetViewBeforeLoading(reset) */
		public a_2 a(boolean resetViewBeforeLoading) {
			builder.resetViewBeforeLoading(resetViewBeforeLoading);
			return this;
		}

		/** cacheInMemory(cache) */
		public a_2 b(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		/** cacheOnDisk(cache) */
		public a_2 c(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		/** considerExifParams(consider) */
		public a_2 d(boolean considerExifParams) {
			builder.considerExifParams(considerExifParams);
			return this;
		}

		/** bitmapConfig(config) */
		public a_2 a(Bitmap.Config bitmapConfig) {
			builder.bitmapConfig(bitmapConfig);
			return this;
		}

		/** imageScaleType(type) */
		public a_2 a(g imageScaleType) {
			// g declares EXACTLY alone, so no other scale type can be chosen here.
			builder.imageScaleType(ImageScaleType.valueOf(imageScaleType.name()));
			return this;
		}

		/** displayer(displayer) */
		public a_2 a(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		/** build() */
		public c_2 d() {
			return new c_2(builder.build());
		}
	}
}
