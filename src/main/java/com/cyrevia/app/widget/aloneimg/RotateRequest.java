/*
 * Runs on the background thread, posts the rotation to the handler's thread and blocks until that
 * work counts the latch down, so MSG_FINISH follows the finished rotation.
 */
package com.cyrevia.app.widget.aloneimg;

import java.util.concurrent.CountDownLatch;

class RotateRequest implements Runnable {
	final CropController controller;
	final float degree;

	RotateRequest(CropController controller, float degree) {
		this.controller = controller;
		this.degree = degree;
	}

	@Override
	public void run() {
		CountDownLatch doneSignal = new CountDownLatch(1);
		controller.handler.post(new RotateBitmapTask(this, doneSignal));
		try {
			doneSignal.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
