/*
 * Click listener that makes the emoji grid adapter's input listener delete backward, the same as a
 * backspace key.
 */
package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.UI.EmEmojisView;

public class EmojiPanelCloseListener implements View.OnClickListener {
	final EmEmojisView.EmojiGridAdapter panel;
	
	public EmojiPanelCloseListener(EmEmojisView.EmojiGridAdapter emojisView) {
		panel = emojisView;
	}

	@Override
	public void onClick(View v) {
		panel.listener.onBackspace();
	}

}
