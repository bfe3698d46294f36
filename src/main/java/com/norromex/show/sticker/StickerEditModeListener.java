/*
 * Copies the toggle state into the settings activity's orderChanged flag and asks its adapter to
 * redraw. Rows bound again through StickerSettingItemHolder.bind then show order handles when
 * checked, and delete buttons where allowed when not.
 */
package com.norromex.show.sticker;

import android.widget.CompoundButton;

import com.norromex.show.core.UI.EmStickerSettingActivity;

/**
 * Switches the settings list between order mode and delete mode.
 */
public class StickerEditModeListener implements
		CompoundButton.OnCheckedChangeListener {

	final EmStickerSettingActivity activity;

	public StickerEditModeListener(EmStickerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.orderChanged = isChecked;
		EmStickerSettingActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
