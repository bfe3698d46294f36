/*
 * Opens the detail screen for the header package of the list adapter's owning activity when
 * clicked. Nothing happens while that activity has no header package.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmMoreStickerActivity;
import com.norromex.show.core.UI.EmStickerDetailActivity;

public class OpenStickerDetailListener implements
		View.OnClickListener {

	final EmMoreStickerActivity.PackageListAdapter holder;

	public OpenStickerDetailListener(EmMoreStickerActivity.PackageListAdapter holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		// The header package is looked up at click time, both for the null check and for the start
		// call.
		if (EmMoreStickerActivity.getHeaderPackage(EmMoreStickerActivity.PackageListAdapter.getOwner(holder)) != null) {
			EmStickerDetailActivity.start(EmMoreStickerActivity.getActivity(EmMoreStickerActivity.PackageListAdapter.getOwner(holder)),
					EmMoreStickerActivity.getHeaderPackage(EmMoreStickerActivity.PackageListAdapter.getOwner(holder)));
		}
	}
}
