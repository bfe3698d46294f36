package com.cyrevia.app.widget;

import android.view.ViewTreeObserver;

class SlideListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PullDownSlideListView listView;

    SlideListLayoutListener(PullDownSlideListView listView) {
        this.listView = listView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        this.listView.headerHeight = this.listView.header.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
