/*
 * Keeps one SlideView reference in a public field, reachable directly or through its getter and
 * setter.
 */
package com.cyrevia.app.a;

import com.cyrevia.app.widget.list.slide.SlideView;

public class SlideViewHolder {

    public SlideView slideView;
    /**
     * return SlideView
     */
    public SlideView getSlideView() {
        return slideView;
    }

    /**
     * set SlideView
     */
    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
