/*
 * Display size for the crop view, and the first step of each CropController job: run on the
 * handler's thread, it sends MSG_START (the caller shows its progress) and lets the waiting job go.
 */
package com.cyrevia.app.widget.aloneimg;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.concurrent.CountDownLatch;

public class DisplayUtils implements Runnable {

	private final CropController.BackgroundTask task;

	private final CountDownLatch started;

	DisplayUtils(CropController.BackgroundTask task, CountDownLatch started) {
		this.task = task;
		this.started = started;
	}

	@Override
	public void run() {
		task.handler.sendMessage(task.handler.obtainMessage(CropController.MSG_START));
		started.countDown();
	}

	public static DisplayMetrics getDisplay() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getDisplayWidth() {
		return getDisplay().widthPixels;
	}

	public static int getDisplayHeight() {
		return getDisplay().heightPixels;
	}
}
