/*
 * Handles clicks on the start button: it saves the first-launch flag before openLogin finishes the
 * activity.
 */
package com.lorrirel.gym.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener{

	final ViewPagerAdapter adapter;
	PagerClickListener(final ViewPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.markFirstLaunchDone();
		adapter.openLogin();
	}
	
};
