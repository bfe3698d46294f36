/*
 * Global layout listener that takes the soft keyboard height to be the root view's height minus
 * the bottom of the visible frame, and keeps the input view's panel state and size in step with
 * it.
 */
package com.norromex.show.sticker;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.norromex.show.sdk.StickerInputView;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final StickerInputView inputView;
	
	public KeyboardLayoutListener(StickerInputView inputView) {
		this.inputView = inputView;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		inputView.rootView.getWindowVisibleDisplayFrame(rect);
		int heightDifference = inputView.rootView.getRootView().getHeight() - rect.bottom;
		// Compares against the height stored on the previous layout pass, so this check must run
		// before setInputHeight overwrites that value.
		if (StickerInputView.getInputHeight(inputView) - heightDifference > 50 * StickerInputView.getDensity(inputView)) {
			// input method hidden - we must remove the panel
			inputView.popupWindow.dismiss();
		}
		StickerInputView.setInputHeight(inputView, heightDifference);
		
		if (heightDifference > 100 * StickerInputView.getDensity(inputView)) { // if more than 100dp, it's probably a keyboard
			
			if (!StickerInputView.isPanelHidden(inputView) && inputView.isPopupShowing()) {
				inputView.hidePanel();
			}
			StickerInputView.setPanelHidden(inputView, true);
			// The panel is resized to the measured keyboard height in pixels.
			StickerInputView.resizePanel(inputView, heightDifference);
		} else {
			StickerInputView.setPanelHidden(inputView, false);
		}
	}
}
