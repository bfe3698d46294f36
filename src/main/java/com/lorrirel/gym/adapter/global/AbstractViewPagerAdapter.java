package com.lorrirel.gym.adapter.global;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 翻页适配器: one page per item, built by createView.
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {
	private List<T> items;

	public AbstractViewPagerAdapter(List<T> items) {
		this.items = items;
	}

	public abstract View createView(int position);

	public T getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
