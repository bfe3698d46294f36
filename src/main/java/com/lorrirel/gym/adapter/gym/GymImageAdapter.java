/*
 * Shows a list of image urls as zoomable pager pages. Each page loads its url through d_2.a() with
 * the base activity's options and a GymImageLoadListener that holds that page's image and loading
 * views. The page the pager treats as current hands its PhotoView to the MyImageViewPager. After a
 * data change every page is rebuilt.
 */
package com.lorrirel.gym.adapter.gym;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.cyrevia.app.widget.photoview.PhotoView;
import com.cyrevia.app.widget.viewpager.MyImageViewPager;

import java.util.List;

/**
 * 大图浏览: one zoomable page per image url, with a loading mark until the picture is in
 * (GymImageLoadListener). The page on screen is the pager's zoom view.
 */
public class GymImageAdapter extends PagerAdapter {
	private Activity activity;
	private List<String> imageUrls;
	private MyImageViewPager viewPager;

	public GymImageAdapter(Activity activity, List<String> imageUrls, MyImageViewPager viewPager) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE tells the ViewPager that no existing page keeps its place, so after
	 * notifyDataSetChanged it destroys and re-instantiates the pages it shows.
	 */
	@Override
	public int getItemPosition(Object object) {
		// pages are dropped from the list (GymImagActivity deletes): rebuild them all
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getLayoutInflater().inflate(R.layout.gym_picture_item, container, false);
		ViewHolder holder = new ViewHolder();
		holder.imageView = (ImageView) page.findViewById(R.id.zoom_imageView1);
		holder.loadingView = page.findViewById(R.id.iv_loading);
		d_2.a().a(imageUrls.get(position), holder.imageView, SystemGeneralBaseActivity.options,
				new GymImageLoadListener(this, holder));
		container.addView(page);
		return page;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this for the current page, so the zoom view follows swipes. The cast
		// relies on zoom_imageView1 in gym_picture_item being a PhotoView.
		viewPager.setZoomImageView((PhotoView) ((View) object).findViewById(R.id.zoom_imageView1));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	static class ViewHolder {
		ImageView imageView;
		View loadingView;
	}
}
