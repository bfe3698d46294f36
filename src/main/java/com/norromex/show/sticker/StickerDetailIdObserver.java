/*
 * Refreshes the detail screen's download state for the package id carried in an event's map
 * payload.
 */
package com.norromex.show.sticker;

import com.norromex.show.core.UI.EmStickerDetailActivity;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class StickerDetailIdObserver implements Observer {

	final EmStickerDetailActivity activity;

	public StickerDetailIdObserver(EmStickerDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	public void update(Observable observable, Object params) {
		// Payloads that are not a Map, such as null, are ignored. A map without an id entry passes
		// null on.
		if (params instanceof Map) {
			Map values = (Map) params;
			String id = (String) values.get("id");
			EmStickerDetailActivity.refreshDownloadState(activity, id);
		}
	}
}
