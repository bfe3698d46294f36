/*
 * Opens the detail screen for a more-stickers row when the row is clicked. It reads the holder's
 * package at click time, so it follows the latest bind.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmStickerDetailActivity;

class StickerMoreItemClickListener implements android.view.View.OnClickListener {

	final StickerMoreItemHolder holder;

	StickerMoreItemClickListener(StickerMoreItemHolder holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		EmStickerDetailActivity.start(holder.activity,
				holder.sticker);
	}
}
