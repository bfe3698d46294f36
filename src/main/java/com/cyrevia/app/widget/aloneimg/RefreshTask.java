/*
 * Background step of a reload: takes a snapshot of the controller's bitmap, posts ApplyBitmapTask
 * to the handler thread, waits for it, then runs the controller's reloadTask on this same thread.
 */
package com.cyrevia.app.widget.aloneimg;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class RefreshTask implements Runnable {
	final CropController controller;

	RefreshTask(CropController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		CountDownLatch doneSignal = new CountDownLatch(1);
		Bitmap previewBitmap = controller.bitmap;
		controller.handler.post(new ApplyBitmapTask(this, previewBitmap,
				doneSignal));
		try {
			doneSignal.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

		controller.reloadTask.run();
	}
}
