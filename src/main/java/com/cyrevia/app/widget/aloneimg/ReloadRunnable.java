/*
 * Last step of a reload, run on the background thread after RefreshTask: loads the controller's
 * bitmap into the crop view on the handler's thread, selects the new box, and waits until that is
 * done so MSG_FINISH follows it.
 */
package com.cyrevia.app.widget.aloneimg;

import java.util.concurrent.CountDownLatch;

class ReloadRunnable implements Runnable {
	final CropController controller;

	ReloadRunnable(CropController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		final CountDownLatch doneSignal = new CountDownLatch(1);
		controller.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					controller.cropView.loadBitmap(controller.bitmap);
					if (controller.cropView.cropBoxes.size() > 0) {
						controller.selectedBox = controller.cropView.cropBoxes.get(0);
						controller.selectedBox.setFocus(true);
					}
				} finally {
					doneSignal.countDown();
				}
			}
		});
		try {
			doneSignal.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
