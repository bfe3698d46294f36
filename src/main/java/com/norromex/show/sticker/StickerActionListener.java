/*
 * Starts downloading the package this listener was built with when clicked. It passes
 * SdkConfig.downloadPackage the activity that owns the given list adapter.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmMoreStickerActivity;
import com.norromex.show.sdk.SdkConfig;

public class StickerActionListener implements
		View.OnClickListener {

	final EmMoreStickerActivity.PackageListAdapter holder;
	/**
	 * The package is fixed at construction, so each listener downloads only the package it was
	 * created for.
	 */
	private final StickerPackage sticker;

	public StickerActionListener(EmMoreStickerActivity.PackageListAdapter holder, StickerPackage sticker) {
		this.holder = holder;
		this.sticker = sticker;
	}

	public void onClick(View v) {
		SdkConfig.downloadPackage(EmMoreStickerActivity.getActivity(EmMoreStickerActivity.PackageListAdapter.getOwner(holder)), sticker);
	}
}
