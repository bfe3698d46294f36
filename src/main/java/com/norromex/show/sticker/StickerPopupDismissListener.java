package com.norromex.show.sticker;

import android.widget.PopupWindow;

import com.norromex.show.core.UI.EmStickersView;

/**
 * Clears the preview sticker when the popup is dismissed.
 */
public class StickerPopupDismissListener implements
		PopupWindow.OnDismissListener {

	final EmStickersView view;

	public StickerPopupDismissListener(EmStickersView view) {
		this.view = view;
	}

	public void onDismiss() {
		this.view.previewImage.setSticker(null);
	}
}
