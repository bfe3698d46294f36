/*
 * Builds camera and gallery intents. The capture intent points the camera's output at a new
 * timestamp-named JPEG under external storage and CachePaths.cameraDir. It keeps that name in the
 * static fileName builder so getPhotoPath can find the photo once the camera returns. A second
 * capture intent replaces the name, so read the path before building another. The gallery intent
 * touches none of this state.
 */
package com.lorrirel.gym.utils.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

import com.cyrevia.app.config.CachePaths;

public class CameraHelper {
	/**
	 * Computed once at class load; being public and non-final, other code can change where later
	 * captures go.
	 */
	public static String photoDir = getStorageRoot() + CachePaths.cameraDir + "/";
	private static StringBuilder fileName = new StringBuilder();
	
	public static Intent createCaptureIntent() {
		// 用户拍一张照片
		clearFileName();
		fileName.append(getTimestamp());
		fileName.append(".jpg");
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Creating the directory before building the Uri gives the camera app an existing folder
		// to write into.
		ensureDirectory(photoDir);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, fileName.toString())));
		
		return intent;
	}

	public static Intent createPickImageIntent() {
		// 从图库中选取图片
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		
		return intent;
	}
	
	private static CharSequence getTimestamp() {
		return DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date());
	}
	
	private static void clearFileName() {
		if(fileName.length() > 0) fileName.delete(0, fileName.length());
	}
	
	public static String getPhotoPath() {
		return photoDir + fileName.toString();
	}
	
	/**
	 * Make sure a dir is existing. If not, create it.
	 * 
	 * @param	path the dir to check.
	 * @return	the dir passed in.
	 */
	public static String ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) file.mkdirs();
		return path;
	}
	
	private static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	public static String getStorageRoot() {
		return isStorageMounted() ? (Environment.getExternalStorageDirectory().toString() + "/") : null;
	}
}
