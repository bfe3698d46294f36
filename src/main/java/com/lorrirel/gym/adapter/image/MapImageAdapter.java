/*
 * Same grid as the global MapImageAdapter, but it always passes SystemGeneralBaseActivity.options
 * as the display options. Callers therefore supply only the context, the images and the loader.
 */
package com.lorrirel.gym.adapter.image;

import android.content.Context;

import com.d.a.b.d_2;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;

import java.util.List;

/**
 * 相册图片网格: adapter.global.MapImageAdapter with the screens' shared display options.
 */
public class MapImageAdapter extends com.lorrirel.gym.adapter.global.MapImageAdapter {

	public MapImageAdapter(Context context, List<MapImage> mapImages, d_2 imageLoader) {
		super(context, mapImages, SystemGeneralBaseActivity.options, imageLoader);
	}
}
