/*
 * Starts downloading the package shown on the detail screen when clicked. The package is fetched
 * from the activity at click time rather than stored here.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmStickerDetailActivity;
import com.norromex.show.sdk.SdkConfig;

public class StickerDetailActionListener implements
		View.OnClickListener {

	final EmStickerDetailActivity activity;

	public StickerDetailActionListener(EmStickerDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SdkConfig.downloadPackage(EmStickerDetailActivity.getActivity(activity), EmStickerDetailActivity.getStickerPackage(activity));
	}
}
