/*
 * Worker job for one ImageLoader request. It looks in the memory cache, then the disk cache, then
 * downloads and saves to disk. "list" images also enter the shared memory cache, and the result is
 * posted to the handler as an ImageDisplayTask.
 */
package com.lorrirel.gym.json;

import android.graphics.Bitmap;

import com.lorrirel.gym.dialog.CacheUtils;
import com.cyrevia.app.text.FileUtils;

import java.util.HashMap;

class ImageLoadTask implements Runnable {
	final ImageLoader loader;
	final HashMap params;

	ImageLoadTask(ImageLoader load, HashMap params) {
		this.loader = load;
		this.params = params;
	}

	@Override
	public void run() {
		Bitmap bmp = null;

		String cacheKey = CacheUtils.buildCacheKey(params.get(loader.typeKey).toString(), params.get(loader.urlKey).toString());
		
		// On a memory hit, bmp stays null and the key only moves to the end of recentKeys; the
		// display task then reads the cached copy.
		if (!cacheContains(cacheKey)) {
			if (FileUtils.isCached(cacheKey, params.get(loader.typeKey).toString())) {
				bmp = FileUtils.readBitmap(FileUtils.getCacheDirPath() + "/" + CacheUtils.joinKey(params.get(loader.typeKey).toString(), cacheKey));
			} else {
				bmp = FileUtils.downloadBitmap(params.get(loader.urlKey).toString());
				FileUtils.saveBitmap(params.get(loader.typeKey).toString(), bmp, cacheKey);
			}
			if(params.get(loader.typeKey).toString().equals("list")){				
				synchronized (loader) {
					loader.bitmapCache.put(cacheKey, bmp);
					loader.recentKeys.add(cacheKey);
				}
			}
		} else {
			synchronized (loader) {
				loader.recentKeys.remove(cacheKey);
				loader.recentKeys.add(cacheKey);
			}
		}
		synchronized (loader) {
			// recentKeys is ordered oldest first, so once it holds more than six keys the head is
			// evicted from both structures. Each run evicts at most one key.
			if(loader.recentKeys.size() > 6){
				loader.bitmapCache.remove(loader.recentKeys.get(0));
				loader.recentKeys.remove(0);
			}
		}
		loader.handler.post(new ImageDisplayTask(this, cacheKey, bmp));
	}

	private boolean cacheContains(String cacheKey) {
		synchronized (loader) {
			return loader.bitmapCache.containsKey(cacheKey);
		}
	}
}
