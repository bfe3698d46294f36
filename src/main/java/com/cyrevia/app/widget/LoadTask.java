/*
 * Runs on the loader's thread pool. It fetches the drawable for one URL through CacheManager2,
 * stores a soft reference in the loader's shared map, and posts a DrawableDelivery so the callback
 * receives the result on the handler's thread.
 */
package com.cyrevia.app.widget;

import android.graphics.drawable.Drawable;

import com.cyrevia.app.b.CacheManager2;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {

    final AsyncDrawableLoader loader;
    final String url;
    final AsyncDrawableLoader.LoadCallback callback;

    LoadTask(AsyncDrawableLoader loader, String url, AsyncDrawableLoader.LoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Drawable drawable = CacheManager2.getInstance(this.loader.context).loadDrawable(this.url);
            // A null result is neither cached nor delivered, so the callback never fires for that
            // request.
            if (drawable != null) {
                this.loader.cache.put(this.url, new SoftReference<Drawable>(drawable));
                this.loader.handler.post(new DrawableDelivery(this, drawable));
            }
        } catch (Exception ex) {
            // Failures are rethrown unchecked; because the task runs through
            // ExecutorService.submit, the exception is held in its Future instead of reaching a
            // thread handler.
            throw new RuntimeException(ex);
        }
    }

}
