/*
 * Keeps ImgsViewPager's currentIndex and indicator in step with whichever page becomes selected,
 * by the user or by code. Scroll offsets and scroll state changes are ignored.
 */
package com.cyrevia.app.widget;

import android.support.v4.view.ViewPager;

class ImgsPageListener implements ViewPager.OnPageChangeListener {

    final ImgsViewPager pager;

    ImgsPageListener(ImgsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        this.pager.currentIndex = position;
        this.pager.updateIndicator(position);
    }

}
