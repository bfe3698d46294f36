/*
 * Loads drawables by URL through a two-level lookup: first an in-memory map of soft references,
 * then CacheManager2's cache, and otherwise a background LoadTask on a fixed pool of five threads.
 * A hit returns the drawable at once. A miss returns null, and the callback later receives the
 * drawable on the handler's thread.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.cyrevia.app.b.CacheManager2;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncDrawableLoader {

    public interface LoadCallback {
        public void onDrawableLoaded(Drawable drawable);
    }

    private static final int POOL_SIZE = 5;
    /**
     * Soft references let the garbage collector reclaim drawables under memory pressure, so a key
     * can be present while its drawable is gone.
     */
    Map<String, SoftReference<Drawable>> cache;
    Handler handler;
    Context context;
    private ExecutorService executor;

    public AsyncDrawableLoader(Context context) {
        this.executor = Executors.newFixedThreadPool(POOL_SIZE);
        this.cache = new HashMap<String, SoftReference<Drawable>>();
        // A Handler built with no looper argument binds to the constructing thread's looper, so
        // the loader must be created on a thread that has one.
        this.handler = new Handler();
        this.context = context;
    }

    public Drawable loadDrawable(final String url, final LoadCallback callback) {
        if (this.cache.containsKey(url)) {
            SoftReference<Drawable> reference = this.cache.get(url);
            // A cleared reference does not return null here; it falls through to the cache lookup
            // below.
            if (reference.get() != null) {
                return reference.get();
            }
        }

        Drawable drawable = null;
        // On a CacheManager2 hit the drawable is read synchronously and memoized. Otherwise null
        // is returned now, and LoadTask reports later through the callback.
        if (CacheManager2.isCached(url, "")) {
            drawable = CacheManager2.getInstance(this.context).loadDrawable(url);
            this.cache.put(url, new SoftReference<Drawable>(drawable));
        } else {
            this.executor.submit(new LoadTask(this, url, callback));
        }
        return drawable;
    }
}
