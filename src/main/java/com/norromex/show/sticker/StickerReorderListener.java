/*
 * Applies a drag-and-drop move in the settings list. The item at from is moved to index to in the
 * local package list, which is saved through SdkConfig and handed to the adapter.
 */
package com.norromex.show.sticker;

import com.norromex.libview.DragSortListView;
import com.norromex.show.core.UI.EmStickerSettingActivity;
import com.norromex.show.sdk.SdkConfig;

import java.util.List;

public class StickerReorderListener implements
		DragSortListView.DropListener {

	final EmStickerSettingActivity activity;

	public StickerReorderListener(EmStickerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		// A drop back onto the same index changes nothing and saves nothing.
		if (from != to) {
			List<StickerPackage> stickers = SdkConfig
					.getLocalPackages(EmStickerSettingActivity.getActivity(activity));
			StickerPackage item = stickers.get(from);
			stickers.remove(item);
			// For example, [A, B, C, D] with from 0 and to 2: removing A gives [B, C, D], and
			// inserting at 2 gives [B, C, A, D].
			stickers.add(to, item);
			SdkConfig.setLocalPackages(EmStickerSettingActivity.getActivity(activity), stickers);
			EmStickerSettingActivity.getAdapter(activity).setPackages(stickers);
		}
	}
}
