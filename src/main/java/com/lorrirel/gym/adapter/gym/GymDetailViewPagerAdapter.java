/*
 * Pages through a gym's images in a ViewPager. Each page inflates one image button and loads the
 * image's getMidImg path through the given loader with the given display options. A tap goes to a
 * GymPictureClickListener built with this adapter and the page index.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;

import java.util.List;

/**
 * 详情页图片: one page per picture; a tap opens the gallery at that picture (GymPictureClickListener).
 */
public class GymDetailViewPagerAdapter extends PagerAdapter {
	Context context;
	List<MapImage> imageList;
	private c_2 displayOptions;
	private d_2 imageLoader;

	public GymDetailViewPagerAdapter(List<MapImage> imageList, Context context,
			c_2 displayOptions, d_2 imageLoader) {
		this.imageList = imageList;
		this.context = context;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with the container as parent but not attached (false), so layout params come
		// from the container while the addView below does the single attach.
		View page = LayoutInflater.from(context).inflate(R.layout.block_gymsdetail_showimg, container, false);
		ImageButton imageButton = (ImageButton) page.findViewById(R.id.ibtn_img);
		// The getMidImg value is appended to a fixed base address, so it is read as a path
		// relative to that base.
		imageLoader.a("http://gym-app.example/" + imageList.get(position).getMidImg(), imageButton,
				displayOptions);
		imageButton.setOnClickListener(new GymPictureClickListener(this, position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
