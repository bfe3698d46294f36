/*
 * Runs on the loader's handler thread and puts a loaded bitmap into the request's ImageView,
 * unless the view's tag has since moved to a different url.
 */
package com.lorrirel.gym.json;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageDisplayTask implements Runnable {
	final ImageLoadTask task;
	final String cacheKey;
	final Bitmap bitmap;

	ImageDisplayTask(ImageLoadTask task, String key, Bitmap bmp) {
		this.task = task;
		this.cacheKey = key;
		this.bitmap = bmp;
	}

	@Override
	public void run() {
		ImageView iv = (ImageView) task.params.get(task.loader.viewKey);
		// a view asked for another url since then waits for that url's image
		if (!task.params.get(task.loader.urlKey).equals(iv.getTag())) {
			return;
		}
		
		// For "list" images, the in-memory copy is preferred and may be set even when null. Other
		// types update the view only when the bitmap is non-null.
		if(task.params.get(task.loader.typeKey).toString().equals("list")){
			Bitmap cached = task.loader.bitmapCache.get(cacheKey);
			iv.setImageBitmap(cached != null ? cached : bitmap);
		}else{
			if(bitmap != null)
				iv.setImageBitmap(bitmap);
		}
	}
}
