package com.cyrevia.app.widget;

import android.view.View;

/**
 * Asks the PullDownListView to load more items whenever the clicked view is tapped, the same
 * action ListClickListener performs.
 */
class SlideListClickListener implements View.OnClickListener {

    final PullDownListView listView;

    SlideListClickListener(PullDownListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        this.listView.startLoadMore();
    }

}
