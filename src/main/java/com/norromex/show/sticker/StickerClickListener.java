/*
 * On click, selects this listener's sticker package in the owning input view by passing the
 * package id to selectPackage.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.sdk.StickerInputView;

public class StickerClickListener implements View.OnClickListener {
	final StickerInputView.TabAdapter owner;

	private final StickerPackage sticker;
	
	public StickerClickListener(StickerInputView.TabAdapter owner, StickerPackage sticker) {
		this.owner = owner;
		this.sticker = sticker;
	}

	@Override
	public void onClick(View v) {
		StickerInputView.selectPackage(StickerInputView.TabAdapter.getOwner(owner), sticker.id);
	}
}
