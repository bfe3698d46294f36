/*
 * Touch listener that hides the panel while its popup is showing and returns false, so the touch
 * still reaches the view's normal handling.
 */
package com.norromex.show.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.norromex.show.sdk.StickerInputView;

public class StickerInputTouchListener implements View.OnTouchListener {
	final StickerInputView inputView;
	
	public StickerInputTouchListener(StickerInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (inputView.isPopupShowing()) {
			inputView.hidePanel();
		}
		return false;
	}
}
