/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page is added to the container
 * when it is instantiated and removed when it is destroyed, and each page view is its own key
 * object. When the last page is instantiated, its start button gets a PagerClickListener, which
 * calls markFirstLaunchDone and then openLogin. Saving and restoring state do nothing, and
 * saveState returns null.
 */
package com.lorrirel.gym.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.widget.StatedButton;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Activity activity;

	public ViewPagerAdapter(List<View> pages, Activity activity) {
		super();
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// Only the last page is expected to contain sbtn_start_app; the lookup runs on the whole
		// container rather than on that page alone.
		if (position == pages.size() - 1) {
			StatedButton sbtnStart = (StatedButton) container
					.findViewById(R.id.sbtn_start_app);
			sbtnStart
					.setOnClickListener(new PagerClickListener(this));
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return (arg0 == arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	public final void openLogin() {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(intent);
		// Finishing removes the pager activity, so pressing back from the login screen does not
		// return to it.
		activity.finish();
	}
	
	public final void markFirstLaunchDone() {
		SharedPreferences preferences = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the false flag is stored before the listener goes on to
		// openLogin, which finishes the activity.
		editor.commit();
	}

}
