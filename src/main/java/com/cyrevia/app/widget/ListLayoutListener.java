/*
 * Records the height of the list's header content once layout has measured it, then unregisters
 * itself so later layouts leave refreshHeight unchanged.
 */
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
        this.listView.refreshHeight = this.listView.headerContent.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
