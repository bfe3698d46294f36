/*
 * ImageView that takes a remote URI and fetches its image through the application's cache. A
 * cached drawable is set at once; otherwise an ImageViewCallback sets it when the background load
 * completes.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StubImageView extends ImageView {

    private String uri;

    public StubImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StubImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean hasRemoteURI() {
        return !TextUtils.isEmpty(uri);
    }

    public void setRemoteURI(String uri) {
        if (uri != null) {
            uri = uri.trim();
            // Only trimmed values starting with "http" are stored and loaded; any other value,
            // null included, leaves the previous uri and image unchanged.
            if (uri.startsWith("http")) {
                this.uri = uri;
                this.loadImage();
            }
        }
    }

    public void loadImage() {
        // The cast requires the application object to be a BaseApplication.
        BaseApplication app = (BaseApplication) this.getContext().getApplicationContext();
        Drawable drawable = app.cache.loadDrawable(this.uri, new ImageViewCallback(this));
        if (drawable != null) {
            this.setImageDrawable(drawable);
        }
    }
}
