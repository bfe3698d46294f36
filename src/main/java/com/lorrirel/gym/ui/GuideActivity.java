/*
 * Builds the intro pager in onCreate. One full-screen ImageView is made per entry in GUIDE_IMAGES,
 * and the last page also carries a start button, after which everything goes to ViewPagerAdapter.
 * markFirstLaunchDone and goToLogin only pass through to that adapter, so they rely on onCreate
 * having assigned it.
 */
package com.lorrirel.gym.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.ViewPagerAdapter;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的功能介绍页，最后一页的按钮进入登录
 */
public class GuideActivity extends Activity {

	/**
	 * Pages appear in this order, and the last image is the one that gets the start button.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_350_01, R.drawable.guide_350_02,
			R.drawable.guide_350_03, R.drawable.guide_350_04 };

	private ViewPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		List<View> pages = new ArrayList<View>();
		for (int image : GUIDE_IMAGES) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(image);
			pages.add(imageView);
		}
		FrameLayout lastPage = new FrameLayout(this);
		// The last ImageView is taken out of the list and wrapped in a FrameLayout with the button
		// at the bottom centre. The frame is then appended, so the pager still has four pages.
		lastPage.addView(pages.remove(pages.size() - 1));
		StatedButton startButton = new StatedButton(this);
		// The resource id lets the button be found again with findViewById.
		startButton.setId(R.id.sbtn_start_app);
		startButton.setText("立即体验");
		lastPage.addView(startButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pages.add(lastPage);
		adapter = new ViewPagerAdapter(pages, this);
		((ViewPager) findViewById(R.id.viewpager)).setAdapter(adapter);
	}

	void markFirstLaunchDone() {
		adapter.markFirstLaunchDone();
	}

	void goToLogin() {
		adapter.openLogin();
	}
}
