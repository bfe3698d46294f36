/*
 * Computes a BitmapFactory sample size from an image's bounds and a requested size, and resolves a
 * gallery content Uri to a file path through MediaStore.
 */
package com.lorrirel.gym.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageUtils {

	 /**
     * 图片缩放比例
     */
    public static int calculateSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {

        // Initial values up to 8 are rounded up to a power of two, e.g. 3 to 4 and 5 to 8. Larger
        // values are rounded up to a multiple of 8, e.g. 9 to 16 and 17 to 24.
        int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
             while (roundedSize < initialSize) {
               roundedSize <<= 1;
             }
         } else {
             roundedSize = (initialSize + 7) / 8 * 8;
         }

         return roundedSize;
    }
    
    /**
     * 缩放比
     * @param reqWidth the width of the app is running on which the bitmap will be drawn
     * @param reqHeight the height of the app is running on which the bitmap will be drawn
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

        // Raw height and width of image
        final double width = options.outWidth;
        final double height = options.outHeight;
        
        // -1 means no limit. The code treats reqHeight as a total pixel budget: a 4000x3000 image
        // with reqHeight 750000 gives ceil(sqrt(16)) = 4.
        int lowerBound = reqHeight == -1
                 ? 1
            : (int) Math.ceil(Math.sqrt(width * height / reqHeight));

        // Both sides are divided by reqWidth and the smaller result is taken; for 4000x3000 with
        // reqWidth 1000 that is min(4,3) = 3.
        int upperBound = reqWidth == -1 ? 150
                : (int) Math.min(Math.floor(width / reqWidth),
                        Math.floor(height / reqWidth));

        // When the bounds conflict, the pixel-budget bound wins.
        if (upperBound < lowerBound) {
             return lowerBound;
        }

        if ((reqHeight == -1) && (reqWidth == -1))
        {
            return 1;
         } else if (reqWidth == -1) {
             return (int)lowerBound;
         } else {
             return (int)upperBound;
        }
    }
    
    /**
     * 从相册得到的url转换为SD卡中图片路径
     */
    protected static String getRealPathFromUri(Uri uri, Activity activity) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // The Activity manages this cursor, so it is not closed here; only its first row is read.
        Cursor actualimagecursor = activity.managedQuery(uri, proj, null,
                null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        return img_path;
    } 
}
