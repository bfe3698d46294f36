package com.lorrirel.gym.ui.user.photo.util;

import android.graphics.Bitmap;

import com.lorrirel.gym.utils.image.CameraHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍照图片 to the camera folder, so that a photo taken for an upload has a file and a name.
 */
public class ImageFileUtil {

	/**
	 * Writes the bitmap as <camera folder>/<name>.jpg; returns its path, or null when it cannot be written.
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File file = new File(CameraHelper.ensureDirectory(CameraHelper.photoDir), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}
}
