/*
 * Fills a header pager from an image url array. A null array yields a single page with the default
 * drawable; otherwise there is one page per url, loaded through d_2.a() with the base activity's
 * options. Every page gets the same click listener.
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

/**
 * 顶部图片翻页: one page per image url, or one default picture when there is none (urls null).
 * Every page takes the given click listener, which opens the full-screen viewer.
 */
public class GymImageDetialAdapter extends PagerAdapter {
	private Activity activity;
	private String[] imageUrls;
	private View.OnClickListener clickListener;

	public GymImageDetialAdapter(Activity activity, String[] imageUrls, View.OnClickListener clickListener) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// Null gives one placeholder page, while an empty array gives zero pages.
		return imageUrls == null ? 1 : imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getLayoutInflater().inflate(R.layout.block_img_item, container, false);
		ImageView imageView = (ImageView) page.findViewById(R.id.iv_image);
		if (imageUrls == null) {
			imageView.setImageResource(R.drawable.sys_default_img);
		} else {
			d_2.a().a(imageUrls[position], imageView, SystemGeneralBaseActivity.options);
		}
		// The listener sits on the whole page rather than the image view, so a tap anywhere on the
		// page reaches it.
		page.setOnClickListener(clickListener);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
