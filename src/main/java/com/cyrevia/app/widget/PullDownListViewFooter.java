/*
 * Footer row of PullDownListView, holding the xlistview_footer layout. The list pulls it up by
 * raising the content's bottom margin. States: 0 pull up to load more, 1 release to load,
 * 2 loading.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevia.app.AppResources;

public class PullDownListViewFooter extends LinearLayout {

	private View content;
	private View progressBar;
	private TextView hintText;

	public PullDownListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(AppResources.Layout.xlistview_footer, this);
		content = findViewById(AppResources.Id.xlistview_footer_content);
		progressBar = findViewById(AppResources.Id.xlistview_footer_progressbar);
		hintText = (TextView) findViewById(AppResources.Id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		hintText.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		hintText.setText(state == 1 ? AppResources.StringRes.xlistview_footer_hint_ready
				: AppResources.StringRes.xlistview_footer_hint_normal);
	}

	public int getBottomMargin() {
		return ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin;
	}

	/** Negative margins count as 0. */
	public void setBottomMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		content.setLayoutParams(lp);
	}

	/** Hides the footer's content, so the row takes no room while loading is off. */
	public void hideContent() {
		content.setVisibility(View.GONE);
	}

	public void showContent() {
		content.setVisibility(View.VISIBLE);
	}
}
