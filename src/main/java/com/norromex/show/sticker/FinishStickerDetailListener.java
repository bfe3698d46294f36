/*
 * Closes the sticker detail screen when the attached view is clicked, by calling finish on the
 * activity given at construction.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmStickerDetailActivity;

public class FinishStickerDetailListener implements
		View.OnClickListener {

	final EmStickerDetailActivity activity;

	public FinishStickerDetailListener(EmStickerDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
