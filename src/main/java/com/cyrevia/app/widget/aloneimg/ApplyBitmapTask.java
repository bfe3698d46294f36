/*
 * Applies a bitmap snapshot on the handler thread, then recenters a view that is not zoomed and
 * releases the waiting RefreshTask.
 */
package com.cyrevia.app.widget.aloneimg;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class ApplyBitmapTask implements Runnable {
    final Bitmap bitmap;
    final RefreshTask refresh;
    final CountDownLatch doneSignal;

    ApplyBitmapTask(RefreshTask refresh,
                    Bitmap bitmap,
                    CountDownLatch doneSignal) {
        this.refresh = refresh;
        this.bitmap = bitmap;
        this.doneSignal = doneSignal;
    }

    @Override
    public void run() {
        // Swaps only when the controller's bitmap changed after the snapshot was taken; the
        // snapshot becomes current and the bitmap held at this moment is recycled. When the
        // snapshot is still the controller's bitmap, nothing is replaced.
        if (bitmap != refresh.controller.bitmap && bitmap != null) {
            refresh.controller.cropView.setImageBitmapResetBase(bitmap, true);
            refresh.controller.bitmap.recycle();
            refresh.controller.bitmap = bitmap;
        }
        if (refresh.controller.cropView.getScale() == 1F)
            refresh.controller.cropView.center(true, true);
        doneSignal.countDown();
    }
}
