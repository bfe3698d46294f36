/*
 * Closes the sticker settings screen when the attached view is clicked, by calling finish on the
 * activity given at construction.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmStickerSettingActivity;

public class FinishStickerSettingListener implements
		View.OnClickListener {

	final EmStickerSettingActivity activity;

	public FinishStickerSettingListener(EmStickerSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
