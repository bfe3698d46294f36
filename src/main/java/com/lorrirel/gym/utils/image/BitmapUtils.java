/*
 * Chooses a decode sample factor from an image's size and limits, and resolves a content Uri to a
 * file path through the media store DATA column.
 */
package com.lorrirel.gym.utils.image;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtils {
	/**
	 * 图片读取时的压缩尺寸算法
	 * @param options 原图的尺寸信息
	 * @param minSideLength 最小边长，-1表示不限制
	 * @param maxNumOfPixels 最大像素数，-1表示不限制
	 * @return 采样率，不大于8时取2的幂，否则取8的倍数
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
		int round;
		// Small factors rise to the next power of two (3 gives 4, 5 gives 8, 0 or 1 gives 1);
		// larger ones round up to a multiple of 8 (9 gives 16, 17 gives 24).
		if(initSize <= 8) {
			round = 1;
			while(round < initSize) {
				round <<= 1;
			}
		} else {
			round = (initSize+7) / 8 * 8;
		}
		return round;
	}
	
	/**
	 * 用于计算Bitmap最终需要的压缩尺寸
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize; 
		int lowerBound; 
		double w = options.outWidth; 
		double h = options.outHeight; 
		if (maxNumOfPixels == -1){ 
			lowerBound = 1; 
		}else{ 
			// Smallest factor that meets the pixel cap: 4000x3000 with a cap of 1,000,000 gives
			// ceil(sqrt(12)) = 4.
			lowerBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels)); 
		}  
		if (minSideLength == -1){ 
			initialSize =150; 
		}else{ 
			initialSize =(int) Math.min(Math.floor(w / minSideLength),  Math.floor(h / minSideLength)); 
		}  
		// With a side length this returns the larger candidate (side 500 on 4000x3000: min(8, 6) =
		// 6 beats 4); without one it always returns lowerBound, so 150 never escapes.
		if (initialSize >= lowerBound){ 
			if (maxNumOfPixels == -1  && minSideLength == -1){
				lowerBound =1; 
			}else if(minSideLength != -1){
				lowerBound = initialSize;
			} 
		}  
		return  lowerBound; 
	}
	
	/**
	 * 通过uri获取真实图片路径
	 */
	public static String getRealPathFromUri(Uri contentUri, Activity activity) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}
}
