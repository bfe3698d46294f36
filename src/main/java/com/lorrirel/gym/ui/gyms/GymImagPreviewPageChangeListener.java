/*
 * Updates both counter labels of the preview screen when a page is selected; scroll callbacks are
 * ignored.
 */
package com.lorrirel.gym.ui.gyms;

import android.support.v4.view.ViewPager;

/**
 * 预览图片页面改变监听
 */
class GymImagPreviewPageChangeListener implements ViewPager.OnPageChangeListener{

	final GymImagPreviewActivity activity;

	GymImagPreviewPageChangeListener(GymImagPreviewActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onPageSelected(int index) {
		// The total comes from the bitmaps array length, so index 0 of 4 bitmaps shows "1/4".
		activity.pageText.setText(index+1 + "/" + activity.bitmaps.length);
		activity.countText.setText(index+1 + "/" + activity.bitmaps.length);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
