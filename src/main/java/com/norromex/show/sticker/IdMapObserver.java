/*
 * Observer that passes the "id" entry of a Map notification to the holder's refreshState;
 * notifications whose data is not a Map are ignored.
 */
package com.norromex.show.sticker;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

class IdMapObserver implements Observer {
	final StickerMoreItemHolder holder;

	IdMapObserver(StickerMoreItemHolder stickerMoreItemHolder) {
		holder = stickerMoreItemHolder;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Map) {
			Map<?,?> map = (Map<?,?>)data;
			String id = (String)map.get("id");
			holder.refreshState(id);
		}
	}
}
