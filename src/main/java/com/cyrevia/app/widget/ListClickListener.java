/*
 * Asks the PullDownListView to load more items each time the view this listener is attached to is
 * clicked.
 */
package com.cyrevia.app.widget;

import android.view.View;

class ListClickListener implements View.OnClickListener {

    final PullDownListView listView;

    ListClickListener(PullDownListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        this.listView.startLoadMore();
    }

}
