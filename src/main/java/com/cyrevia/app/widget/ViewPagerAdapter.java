/*
 * Pager adapter over a fixed list of prebuilt views, each page view serving as its own key.
 * ImageView pages get the chosen scale type, CENTER by default, each time they are instantiated.
 */
package com.cyrevia.app.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = null;
    private ImageView.ScaleType scaleType;

    public ViewPagerAdapter(List<View> views) {
        this(views, ImageView.ScaleType.CENTER);
    }

    public ViewPagerAdapter(List<View> views, ImageView.ScaleType scaleType) {
        this.views = views;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        final View v = views.get(position);

        ViewPager parent = (ViewPager) view;
        if (v instanceof ImageView) {
            ((ImageView) v).setScaleType(scaleType);
        }
        // A view can have only one parent, so a page must have been removed by destroyItem before
        // it is added again.
        parent.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ViewPager parent = (ViewPager) view;
        // Removes the page from the pager but keeps it in the list, so the same view is reused
        // when the page returns.
        parent.removeView((View) object);
    }

}
