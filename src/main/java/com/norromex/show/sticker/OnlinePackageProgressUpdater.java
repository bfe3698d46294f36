/*
 * Stores one progress step for a package in the owner's download progress map on the UI thread,
 * then posts kDownloadProgressUpdated with the package id.
 */
package com.norromex.show.sticker;

import java.util.HashMap;
import java.util.Map;

class OnlinePackageProgressUpdater implements Runnable {

	final OnlinePackageProgressBridge bridge;
	private final String packageId;
	private final float progress;

	OnlinePackageProgressUpdater(OnlinePackageProgressBridge bridge,
			String packageId, float progress) {
		this.bridge = bridge;
		this.packageId = packageId;
		this.progress = progress;
	}

	public void run() {
		// The step is mapped into the upper half of the stored value, above the half that
		// DownloadProgressUpdater fills. For example, progress 0.4 becomes 0.5 + 0.2 = 0.7.
		this.bridge.owner.downloadProgress.put(packageId, new Float(0.5 + progress * .5f));

		// update the progress indicator
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", packageId);
		EventBus.getInstance().post("kDownloadProgressUpdated", params);
	}
}
