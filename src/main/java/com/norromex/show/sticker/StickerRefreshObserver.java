/*
 * On every notification, calls EmMoreStickerActivity.onOnlinePackagesUpdated for its activity. The
 * observable and the payload are ignored.
 */
package com.norromex.show.sticker;

import com.norromex.show.core.UI.EmMoreStickerActivity;

import java.util.Observable;
import java.util.Observer;

public class StickerRefreshObserver implements Observer {

	final EmMoreStickerActivity activity;

	public StickerRefreshObserver(EmMoreStickerActivity activity) {
		this.activity = activity;
	}

	public void update(Observable observable, Object data) {
		EmMoreStickerActivity.onOnlinePackagesUpdated(activity);
	}
}
