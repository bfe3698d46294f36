/*
 * Header row of PullDownListView. It holds the xlistview_header layout in a box whose height is
 * the part of the header that shows, so the list can grow and shrink it as the finger pulls. The
 * content keeps its own height and sits at the bottom of the box. States: 0 pull to refresh,
 * 1 release to refresh, 2 refreshing.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevia.app.AppResources;

public class PullDownListViewHeader extends LinearLayout {

	private LinearLayout container;
	private View arrow;
	private View progressBar;
	private TextView hintText;

	public PullDownListViewHeader(Context context) {
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(VERTICAL);
		container.setGravity(Gravity.BOTTOM);
		container.addView(LayoutInflater.from(context).inflate(AppResources.Layout.xlistview_header, null),
				new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		arrow = findViewById(AppResources.Id.xlistview_header_arrow);
		progressBar = findViewById(AppResources.Id.xlistview_header_progressbar);
		hintText = (TextView) findViewById(AppResources.Id.xlistview_header_hint_textview);
		setState(0);
	}

	public void setState(int state) {
		// The arrow points down while pulling and turns up once a release would refresh.
		arrow.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		arrow.setRotation(state == 1 ? 180F : 0F);
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		if (state == 0) {
			hintText.setText(AppResources.StringRes.xlistview_header_hint_normal);
		} else if (state == 1) {
			hintText.setText(AppResources.StringRes.xlistview_header_hint_ready);
		} else {
			hintText.setText(AppResources.StringRes.xlistview_header_hint_loading);
		}
	}

	/** Negative heights count as 0. */
	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
