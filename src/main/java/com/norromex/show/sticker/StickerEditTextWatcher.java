package com.norromex.show.sticker;

import android.text.Editable;
import android.text.TextWatcher;

import com.norromex.show.sdk.StickerEditText;

/**
 * Shows the emoji keys typed or inserted into a {@link StickerEditText} as images, adding spans
 * only where there are none yet.
 */
public class StickerEditTextWatcher implements TextWatcher {
	final StickerEditText editText;

	public StickerEditTextWatcher(StickerEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		StickerEditText.refreshStickers(editText, true);
	}
}
