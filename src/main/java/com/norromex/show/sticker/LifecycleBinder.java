/*
 * Drives GIF playback for the views registered with one Activity's binder, using a single Runnable
 * on the main looper. start posts run. Each run walks a snapshot of the shown views, advances each
 * one through step, and posts itself again 20 ms later, until stop clears the flag and removes the
 * pending post. A view whose gifLoaded is false is reset and decoded from its gifData on the next
 * tick. After that, a new frame is drawn only once the time in frameTime has passed.
 */
package com.norromex.show.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norromex.libview.GifDecoder;
import com.norromex.libview.GifView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Plays the GIFs of one Activity's {@link GifView}s between start() (onResume) and stop()
 * (onPause): decodes a view's bytes when they are new and shows each frame for its delay, on the
 * main thread.
 */
public class LifecycleBinder implements Runnable {

	private static final long TICK_MS = 20;
	private static final int MIN_DELAY_MS = 20;
	private static final int DEFAULT_DELAY_MS = 100;

	/**
	 * Weak keys let a binder go away with its Activity, and the same Activity always gets the same
	 * binder back.
	 */
	private static final Map<Activity, LifecycleBinder> binders = new WeakHashMap<Activity, LifecycleBinder>();

	private final Map<GifView, Boolean> views = new WeakHashMap<GifView, Boolean>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running = false;

	public static synchronized LifecycleBinder getInstance(Activity activity) {
		LifecycleBinder binder = binders.get(activity);
		if (binder == null) {
			binder = new LifecycleBinder();
			binders.put(activity, binder);
		}
		return binder;
	}

	public void register(GifView view) {
		views.put(view, Boolean.TRUE);
	}

	public void start() {
		if (!running) {
			running = true;
			handler.post(this);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Iterating over a copy means a register call made from a view callback during the loop
		// cannot disturb iteration of the weak map.
		for (GifView view : new ArrayList<GifView>(views.keySet())) {
			if (view != null && view.isShown()) {
				step(view, now);
			}
		}
		handler.postDelayed(this, TICK_MS);
	}

	/** Decodes new bytes, then moves to the next frame once the current one's time is up. */
	private void step(GifView view, long now) {
		view.lock.lock();
		try {
			if (!view.gifLoaded) {
				view.gifLoaded = true;
				view.decoder = null;
				view.frameBitmap = null;
				view.frameTime = 0;
				if (view.gifData != null && GifDecoder.isGif(view.gifData)) {
					try {
						GifDecoder decoder = new GifDecoder();
						decoder.setData(view.gifData);
						view.decoder = decoder;
					} catch (Throwable e) {
						Log.e("LifecycleBinder", "cannot decode gif", e);
					}
				}
			}
			GifDecoder decoder = view.decoder;
			if (decoder == null || now < view.frameTime) {
				return;
			}
			decoder.lock.lock();
			try {
				GifFrame frame = decoder.nextFrame();
				Bitmap bitmap = decoder.getCurrentBitmap();
				// A positive delay is raised to at least 20 ms, and a missing or zero delay
				// becomes 100 ms: delay 5 gives 20, and delay 70 at now 1000 gives frameTime 1070.
				int delay = frame != null && frame.delay > 0 ? Math.max(frame.delay, MIN_DELAY_MS) : DEFAULT_DELAY_MS;
				view.frameTime = now + delay;
				if (bitmap != null && bitmap != view.frameBitmap) {
					view.frameBitmap = bitmap;
					view.setImageBitmap(bitmap);
				}
			} finally {
				decoder.lock.unlock();
			}
		} finally {
			view.lock.unlock();
		}
	}
}
