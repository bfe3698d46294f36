package com.norromex.show.sticker;

import android.view.animation.Animation;

import com.norromex.libview.CustomHorizontalListView;

/**
 * Redraws the tab strip when its highlight has moved to the focused tab.
 */
public class FocusAnimationListener implements Animation.AnimationListener {
	final CustomHorizontalListView listView;

	public FocusAnimationListener(CustomHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listView.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
