/*
 * Loads bitmaps into ImageViews away from the calling thread. Each request is a map holding the
 * view, url and type under the three key fields. display, enqueue and enqueueAll add requests to
 * pendingRequests, and processQueue tags each view with its url and submits an ImageLoadTask to a
 * five-thread pool. The tasks share bitmapCache and recentKeys by locking this loader, and they
 * post results through handler.
 */
package com.lorrirel.gym.json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.lorrirel.gym.dialog.CacheUtils;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	String urlKey = "url";
	String viewKey = "iv";
	String typeKey = "type";

	HashMap<String, Bitmap> bitmapCache;
	ArrayList<String> recentKeys;
    private ArrayList<HashMap<String, Object>> pendingRequests;
    private ExecutorService executor;
    /**
     * new Handler() binds to the creating thread's Looper and throws when that thread has none, so
     * the loader must be constructed on a Looper thread, such as the main thread.
     */
    Handler handler;

	private static ImageLoader instance;

	public ImageLoader() {
		initFields();
	}

	/**
	 * Lazily creates one shared loader. The public constructor still allows separate loaders, each
	 * with its own caches and thread pool.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private void initFields() {
		bitmapCache = new HashMap<String, Bitmap>();
		recentKeys = new ArrayList<String>();
		
		pendingRequests = new ArrayList<HashMap<String, Object>>();
		executor = Executors.newFixedThreadPool(5);
		handler = new Handler();
	}

	/**
	 * Appends every request without a duplicate check, then drains the queue whenever it is
	 * non-empty.
	 */
	public synchronized void enqueueAll(ArrayList<HashMap<String, Object>> newLoads) {
		// Add pending requests
	    
		for(HashMap<String, Object> map : newLoads){
		    pendingRequests.add(map);
		}

	    if (!pendingRequests.isEmpty()) {
	        processQueue();
	    }
	}
	
	/**
	 * HashMap equality compares entries, so a request with the same view, url and type is moved to
	 * the end. The queue is drained only when it was empty before this add.
	 */
	public synchronized void enqueue(HashMap<String, Object> newLoad) {
		// Add pending requests
	    
	    // Check to see if this data has already been enqueued
	    if (pendingRequests.contains(newLoad)) {
	    	// Remove and re-add at the end of the queue
	    	pendingRequests.remove(newLoad);
	    }
	    pendingRequests.add(newLoad);

	    if (pendingRequests.size() < 2) {
	        processQueue();
	    }
	}

	public synchronized void display(ImageView iv, String url, String type) {
		HashMap<String, Object> newLoad = new HashMap<String, Object>();
		newLoad.put(viewKey, iv);
		newLoad.put(urlKey, url);
		newLoad.put(typeKey, type);
		
		// Check to see if this data has already been enqueued
	    if (pendingRequests.contains(newLoad)) {
	    	// Remove and re-add at the end of the queue
	    	pendingRequests.remove(newLoad);
	    }
		pendingRequests.add(newLoad);
		processQueue();
	}

	/**
	 * Removes from the head, so requests are handed out in insertion order; returns null when the
	 * queue is empty.
	 */
	public synchronized HashMap<String, Object> poll() {
		if (pendingRequests.size() == 0) return null;
	    HashMap<String, Object> result = pendingRequests.get(0);
	    pendingRequests.remove(0);
	    return result;
	}

	/**
	 * Tags each view before submitting its task, so a later request for the same view wins the url
	 * check in ImageDisplayTask.
	 */
	public void processQueue() {
	    HashMap<String, Object> currentLoad = poll();
	    
	    while (currentLoad != null) {
	    	((ImageView) currentLoad.get(viewKey)).setTag(currentLoad.get(urlKey));
	    	executor.submit(new ImageLoadTask(this, currentLoad));
	        currentLoad = poll();
	    }
	    pendingRequests.clear();
	}

	/**
	 * Reads only the disk copy kept for "list" images. It returns null when the file is missing
	 * (printing the trace) or cannot be decoded.
	 */
	public static Bitmap readCachedBitmap(String url){
		Bitmap bitmap = null;
		String cacheKey = CacheUtils.buildCacheKey("list", url);
		String fileC = FileUtils.getCacheDirPath()+"/"+CacheUtils.joinKey("list", cacheKey);
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileC);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(in);
		}

		return bitmap;
	}
}
