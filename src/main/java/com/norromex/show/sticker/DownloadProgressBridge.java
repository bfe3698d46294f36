/*
 * Receives download progress from StickerFileUtil and reposts each update to the UI thread. There,
 * DownloadProgressUpdater records it against the package id.
 */
package com.norromex.show.sticker;

import android.app.Activity;

class DownloadProgressBridge implements StickerFileUtil.ProgressListener {

	final DownloadPackageTask task;
	private final Activity activity;

	DownloadProgressBridge(DownloadPackageTask task, Activity activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress, String id) {
		this.activity.runOnUiThread(new DownloadProgressUpdater(this, id,
				progress));
	}
}
