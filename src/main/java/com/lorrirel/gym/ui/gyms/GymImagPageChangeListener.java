/*
 * Keeps GymImagActivity's two counters, its selected image id and its position in step with the
 * pager; only page selection is handled.
 */
package com.lorrirel.gym.ui.gyms;

import android.support.v4.view.ViewPager;

import com.lorrirel.gym.beans.MapImage;

/**
 * 图片页面改变监听
 */
class GymImagPageChangeListener implements ViewPager.OnPageChangeListener{

	final GymImagActivity activity;

	GymImagPageChangeListener(GymImagActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onPageSelected(int index) {
		
		// Shows a 1-based counter: index 2 with 5 URLs gives "3/5". The images list must have an
		// entry at the same index for the lookup below.
		activity.pageText.setText(index+1 + "/" + activity.imageUrls.size());
		activity.countText.setText(index+1+ "/" + activity.imageUrls.size());
		
		MapImage mapImage = activity.images.get(index);
		activity.imageId = mapImage.getImgId();
		
		activity.position = index;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
