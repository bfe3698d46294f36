/*
 * Callback through which an asynchronous load hands back the decoded bitmap together with its
 * target view.
 */
package com.lorrirel.gym.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageBitmapSetter {
	
	/**
     * 加载显示图片
     */
	public void onBitmapLoaded(ImageView v, Bitmap bitmap);
}
