package com.lorrirel.gym.ui.user.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrirel.gym.utils.image.BitmapUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片: the photos picked for the upload being written (a gym comment or the album), shared by
 * the picker, camera and preview screens.
 */
public class SelectedPhotos {
	/** 已选图片 */
	public static final List<PhotoItem> photos = new ArrayList<PhotoItem>();
	/** the same list, under the names the comment and preview screens use */
	public static final List<PhotoItem> items = photos;
	public static final List<PhotoItem> selectedList = photos;
	/** 已选数量, reset when an upload ends */
	public static int count = 0;

	/**
	 * Decodes the picture at path, sampled down to about a megapixel.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options, -1, 1024 * 1024);
		options.inJustDecodeBounds = false;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
