/*
 * Opens the sticker settings screen when clicked. It starts the screen with the Activity that
 * EmMoreStickerActivity.getActivity returns for the given instance.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmMoreStickerActivity;
import com.norromex.show.core.UI.EmStickerSettingActivity;

public class OpenStickerSettingsListener implements
		View.OnClickListener {

	final EmMoreStickerActivity activity;

	public OpenStickerSettingsListener(EmMoreStickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EmStickerSettingActivity.start(EmMoreStickerActivity.getActivity(activity));
	}
}
