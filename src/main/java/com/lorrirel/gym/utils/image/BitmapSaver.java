/*
 * Saves a Bitmap as a quality-100 JPEG named after the current time, in a directory under external
 * storage built from CachePaths.cropDir. The chosen name stays in the static fileName builder
 * after saveBitmap returns, so getPhotoPath reports where the latest save went. Calling
 * getPhotoPath before any save yields just the directory. saveBitmap returns false when storage is
 * not mounted or the write fails.
 */
package com.lorrirel.gym.utils.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import com.cyrevia.app.config.CachePaths;

public class BitmapSaver {	
	private static String photoDir = getStorageRoot() + CachePaths.cropDir + "/";
	private static StringBuilder fileName = new StringBuilder();
	
	public static boolean saveBitmap(Bitmap bitmap) {
		boolean saveSuccess = false;
		if(isStorageMounted()) {
			clearFileName();
			// The stamp has one-second resolution, so two saves in the same second reuse a name
			// and the second overwrites the first.
			fileName.append(getTimestamp());
			fileName.append(".jpg");
			ensureDirectory(photoDir);
			File file = new File(photoDir, fileName.toString());
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					// The compress result becomes the return value, but an IOException from close
					// in the finally block still resets it to false.
					saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				saveSuccess = false;
				e.printStackTrace();
			}
		}
		return saveSuccess;
	}
	
	public static String getPhotoPath() {
		return photoDir + fileName.toString();
	}

	private static CharSequence getTimestamp() {
		return DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date());
	}
	
	private static void clearFileName() {
		if(fileName.length() > 0) fileName.delete(0, fileName.length());
	}
	
	/**
	 * Make sure a dir is existing. If not, create it.
	 * 
	 * @param	path the dir to check.
	 * @return	the dir passed in.
	 */
	private static String ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) file.mkdirs();
		return path;
	}
	
	private static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	private static String getStorageRoot() {
		return isStorageMounted() ? (Environment.getExternalStorageDirectory().toString() + "/") : null;
	}
}
