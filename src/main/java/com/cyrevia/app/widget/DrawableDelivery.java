/*
 * Runnable posted to the loader's handler. It hands a loaded drawable to the callback of the
 * LoadTask that fetched it, so the callback runs on the handler's thread rather than on a pool
 * worker.
 */
package com.cyrevia.app.widget;

import android.graphics.drawable.Drawable;

class DrawableDelivery implements Runnable {

    final LoadTask task;
    final Drawable drawable;

    DrawableDelivery(LoadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.task.callback.onDrawableLoaded(this.drawable);
    }

}
