package com.lorrirel.gym.adapter.global;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 数据列表的ViewPager适配器：每一页对应一条数据，页面由子类的createView生成
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {
	private List<T> datas;

	public AbstractViewPagerAdapter(List<T> datas) {
		this.datas = datas;
	}

	/**
	 * 生成第position页的视图
	 */
	public abstract View createView(int position);

	public T getItemAt(int position) {
		return datas.get(position);
	}

	@Override
	public int getCount() {
		return datas.size();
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
