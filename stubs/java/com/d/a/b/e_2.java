/*
 * Stand-in name for Universal-Image-Loader's ImageLoaderConfiguration and its Builder (the app's obfuscated
 * com.d.a.b.e_2 / e_2.a_2), handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.b;

import android.content.Context;

import com.d.a.a.a.b_2;
import com.d.a.b.a.m_2;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Holds a real ImageLoaderConfiguration instead of being one; d_2.a(e_2) unwraps it for init.
 */
public class e_2 {
	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a_2 {
		private final ImageLoaderConfiguration.Builder builder;

		public a_2(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		/** threadPriority(priority) */
		public a_2 b(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		/** denyCacheImageMultipleSizesInMemory() */
		public a_2 a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** diskCacheFileNameGenerator(generator) */
		public a_2 a(FileNameGenerator fileNameGenerator) {
			builder.diskCacheFileNameGenerator(fileNameGenerator);
			return this;
		}

		/** diskCache(cache) */
		public a_2 a(b_2 discCache) {
			builder.diskCache(discCache);
			return this;
		}

		/** tasksProcessingOrder(type) */
		public a_2 a(m_2 tasksProcessingType) {
			// m_2 declares LIFO alone, so FIFO cannot be chosen here.
			builder.tasksProcessingOrder(QueueProcessingType.valueOf(tasksProcessingType.name()));
			return this;
		}

		/** build() */
		public e_2 c() {
			return new e_2(builder.build());
		}
	}
}
