/*
 * Edits the input view's text field at the cursor: it inserts the chosen emoji text, and on
 * backspace deletes either one character or a whole image span.
 */
package com.norromex.show.sticker;

import android.text.Spannable;
import android.text.style.ImageSpan;

import com.norromex.show.core.UI.EmEmojisView;
import com.norromex.show.sdk.StickerInputView;

public class EmojiTextInputListener implements EmEmojisView.EmojiInputListener {
	final StickerInputView inputView;
	
	public EmojiTextInputListener(StickerInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void onBackspace() {
	    int selectionStart = inputView.editText.getSelectionStart();
	    int position = selectionStart;
	    if (position > 0) {
			Spannable ed = inputView.editText.getText();
			// If the last image span before the cursor ends exactly at the cursor, the whole span
			// is deleted; otherwise one character is. Example: with a span over 3..7, a cursor at
			// 7 deletes 3..7, while a cursor at 8 deletes 7..8.
			ImageSpan[] spans = ed.getSpans(0, position, ImageSpan.class);
			if (spans.length > 0) {
				if (ed.getSpanEnd(spans[spans.length - 1]) != position) {
					position--;
				} else {
					position = ed.getSpanStart(spans[spans.length - 1]);
				}
			} else {
				position--;
			}
			inputView.editText.getText().delete(position, selectionStart);
	    }
		
	}
	
	@Override
	public void onEmojiSelected(String emoji) {
		int position = inputView.editText.getSelectionStart();
		inputView.editText.getText().insert(position, emoji);
	}

}
