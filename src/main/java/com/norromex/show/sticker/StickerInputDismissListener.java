/*
 * When the sticker popup is dismissed, hides the input view's panel and unchecks the sticker
 * button so both match the closed popup.
 */
package com.norromex.show.sticker;

import android.view.View;
import android.widget.PopupWindow;

import com.norromex.show.sdk.StickerInputView;

public class StickerInputDismissListener implements PopupWindow.OnDismissListener {

	final StickerInputView inputView;
	
	public StickerInputDismissListener(StickerInputView inputView) {
		this.inputView = inputView;
	}
	
	@Override
	public void onDismiss() {
		inputView.panel.setVisibility(View.GONE);
		inputView.stickerButton.setChecked(false);
	}

}
