/*
 * On every notification, calls EmStickerSettingActivity.onLocalPackagesUpdated for its settings
 * activity. The observable and the payload are ignored.
 */
package com.norromex.show.sticker;

import com.norromex.show.core.UI.EmStickerSettingActivity;

import java.util.Observable;
import java.util.Observer;

public class StickerSettingRefreshObserver implements Observer {

	final EmStickerSettingActivity activity;

	public StickerSettingRefreshObserver(EmStickerSettingActivity activity) {
		this.activity = activity;
	}

	public void update(Observable observable, Object data) {
		EmStickerSettingActivity.onLocalPackagesUpdated(activity);
	}
}
