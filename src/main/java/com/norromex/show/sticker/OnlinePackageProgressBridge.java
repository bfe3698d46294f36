/*
 * Receives progress callbacks from StickerFileUtil and reposts each one to the UI thread. There,
 * OnlinePackageProgressUpdater stores it in the owner's progress map.
 */
package com.norromex.show.sticker;

import android.app.Activity;

class OnlinePackageProgressBridge implements StickerFileUtil.ProgressListener {

	final StickerManager owner;
	private final Activity activity;

	OnlinePackageProgressBridge(StickerManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress, String packageId) {
		this.activity.runOnUiThread(new OnlinePackageProgressUpdater(this,
				packageId, progress));
	}
}
