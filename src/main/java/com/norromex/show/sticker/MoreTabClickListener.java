/*
 * On click, asks the owning sticker input view to select the "TAG_MORE" entry through
 * selectPackage.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.sdk.StickerInputView;

public class MoreTabClickListener implements View.OnClickListener {
	final StickerInputView.TabAdapter owner;
	
	public MoreTabClickListener(StickerInputView.TabAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StickerInputView.selectPackage(StickerInputView.TabAdapter.getOwner(owner), "TAG_MORE");
	}
}
