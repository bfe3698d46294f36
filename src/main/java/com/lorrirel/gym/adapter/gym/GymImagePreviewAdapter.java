/*
 * Shows an array of bitmaps as zoomable pager pages. Each page sets its bitmap directly on its
 * PhotoView with no loading step. The on-screen page's PhotoView becomes the MyImageViewPager's
 * zoom view.
 */
package com.lorrirel.gym.adapter.gym;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.photoview.PhotoView;
import com.cyrevia.app.widget.viewpager.MyImageViewPager;

/**
 * 预览已拍/已选图片: one zoomable page per bitmap; the page on screen is the pager's zoom view.
 */
public class GymImagePreviewAdapter extends PagerAdapter {
	private Activity activity;
	private Bitmap[] bitmaps;
	private MyImageViewPager viewPager;

	public GymImagePreviewAdapter(Activity activity, Bitmap[] bitmaps, MyImageViewPager viewPager) {
		this.activity = activity;
		this.bitmaps = bitmaps;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		// Reads the array length directly, so the array passed in must be non-null.
		return bitmaps.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getLayoutInflater().inflate(R.layout.gym_picture_preview_item, container, false);
		((PhotoView) page.findViewById(R.id.zoom_imageView1)).setImageBitmap(bitmaps[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Runs for the page the ViewPager treats as current, so the zoom view changes as the user
		// swipes.
		viewPager.setZoomImageView((PhotoView) ((View) object).findViewById(R.id.zoom_imageView1));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
