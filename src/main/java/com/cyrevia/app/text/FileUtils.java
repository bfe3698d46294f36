/*
 * Folders on external storage and the file cache of list images. Folder names are relative to
 * the storage root (CachePaths); the APK download folder is CachePaths.configCacheDir under all
 * three of its names.
 */
package com.cyrevia.app.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.config.CachePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class FileUtils {

	private static final String TAG = "FileUtils";

	/** The external storage root, without a trailing "/". */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getRootDir() {
		return getRootPath();
	}

	public static String getBasePath() {
		return getRootPath();
	}

	public static String getStorageDir() {
		return getRootPath();
	}

	/**
	 * Makes the folder relativePath under the storage root; true when it exists afterwards. The
	 * callers' flag does not change what is made.
	 */
	public static boolean prepareDir(String relativePath, boolean flag) {
		File dir = new File(getRootPath() + relativePath);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean ensureDir(String relativePath, boolean flag) {
		return prepareDir(relativePath, flag);
	}

	public static boolean createDirectory(String relativePath, boolean flag) {
		return prepareDir(relativePath, flag);
	}

	/** The folder that downloaded files (the APK update) are saved in and read back from. */
	public static String getConfigDir() {
		return getRootPath() + CachePaths.configCacheDir;
	}

	/** The folder of cached images. */
	public static String getCacheDirPath() {
		return getRootPath() + CachePaths.imageCacheDir;
	}

	/** Whether the image of type and key is in the cache folder. */
	public static boolean isCached(String key, String type) {
		return cacheFile(type, key).exists();
	}

	/** Saves bmp as the cached image of type and key; a null bmp saves nothing. */
	public static void saveBitmap(String type, Bitmap bmp, String key) {
		if (bmp == null) {
			return;
		}
		File file = cacheFile(type, key);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "saveBitmap " + file + ": " + e.getMessage());
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}

	/** The cached file of an image: "type_key" in the cache folder. */
	private static File cacheFile(String type, String key) {
		return new File(getCacheDirPath(), type + "_" + key);
	}

	/** Decodes the image file at path; null when it is missing or not an image. */
	public static Bitmap readBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Downloads and decodes the image at url; null unless the reply is 200 and an image. */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = HttpUtil.open(url);
			conn.setConnectTimeout(AppConfig.connectTimeoutMs);
			conn.setReadTimeout(AppConfig.downloadTimeoutMs);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "downloadBitmap " + url + ": " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
