/*
 * On click, switches the owning sticker input view to the emoji package by passing the fixed tag
 * "TAG_EMOJI" to selectPackage.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.sdk.StickerInputView;

public class EmojiTabClickListener implements View.OnClickListener {
	final StickerInputView.TabAdapter owner;
	
	public EmojiTabClickListener(StickerInputView.TabAdapter tabAdapter) {
		owner = tabAdapter;
	}

	@Override
	public void onClick(View v) {
		StickerInputView.selectPackage(StickerInputView.TabAdapter.getOwner(owner), "TAG_EMOJI");
	}
}
