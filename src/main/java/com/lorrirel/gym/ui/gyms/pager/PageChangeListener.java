/*
 * Keeps the dot indicator in step with the view pager: only a page selection reaches the
 * controller, which moves its indicator to the selected position, and the scroll callbacks do
 * nothing.
 */
package com.lorrirel.gym.ui.gyms.pager;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final PagerController controller;

	PageChangeListener(PagerController pagerController)
	{
		this.controller = pagerController;
	}

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
    	this.controller.indicator.setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
