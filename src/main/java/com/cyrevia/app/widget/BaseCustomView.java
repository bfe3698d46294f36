/*
 * Linear layout base with helpers that show, hide or toggle its visibility.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义View基类
 */
public class BaseCustomView extends LinearLayout {
    protected static final String viewTag = "view-tag";

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void toggleVisibility() {
        // isShown also checks ancestors, so inside a hidden parent this always calls show(), even
        // on a view that is already visible.
        if (!this.isShown()) {
            this.show();
        } else {
            this.hide();
        }
    }
}
