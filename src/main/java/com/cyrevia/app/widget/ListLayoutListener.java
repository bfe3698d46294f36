package com.cyrevia.app.widget;

import android.view.ViewTreeObserver;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PullDownListView listView;

    ListLayoutListener(PullDownListView listView) {
        this.listView = listView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        this.listView.headerHeight = this.listView.header.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
