package com.norromex.show.sticker;

import com.norromex.show.core.UI.EmStickersView;

/**
 * Turns a press that is still held into a long press and shows the preview.
 */
public class StickerLongPressRunnable implements Runnable {

	final EmStickersView.StickerGridAdapter listener;

	public StickerLongPressRunnable(EmStickersView.StickerGridAdapter listener) {
		this.listener = listener;

	}

	public void run() {
		if (EmStickersView.StickerGridAdapter.getTouchState(listener) == EmStickersView.PressState.PRESSED) {
			EmStickersView.StickerGridAdapter.setTouchState(listener, EmStickersView.PressState.LONG_PRESSED);
			EmStickersView.StickerGridAdapter.triggerPreview(listener);
		}
	}
}
