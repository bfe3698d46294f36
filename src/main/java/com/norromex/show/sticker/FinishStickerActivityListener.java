/*
 * Closes the more-stickers screen when the attached view is clicked, by calling finish on the
 * activity given at construction.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmMoreStickerActivity;

public class FinishStickerActivityListener implements
		View.OnClickListener {

	final EmMoreStickerActivity activity;

	public FinishStickerActivityListener(EmMoreStickerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
