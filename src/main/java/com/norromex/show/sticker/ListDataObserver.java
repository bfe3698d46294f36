/*
 * Sends both adapter notifications, a change and an invalidation, to
 * CustomHorizontalListView.refreshViews for the one list it was built with, so the strip is
 * rebuilt the same way in either case.
 */
package com.norromex.show.sticker;

import android.database.DataSetObserver;

import com.norromex.libview.CustomHorizontalListView;

/**
 * Rebuilds the tab strip's items when its adapter's data changes.
 */
public class ListDataObserver extends DataSetObserver {
	final CustomHorizontalListView listView;

	public ListDataObserver(CustomHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		CustomHorizontalListView.refreshViews(listView);
	}

	@Override
	public void onInvalidated() {
		CustomHorizontalListView.refreshViews(listView);
	}
}
