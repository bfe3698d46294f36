package com.cyrevia.app.widget;

import android.view.View;

class SlideListClickListener implements View.OnClickListener {

    final PullDownSlideListView listView;

    SlideListClickListener(PullDownSlideListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        this.listView.toggleHeader();
    }

}
