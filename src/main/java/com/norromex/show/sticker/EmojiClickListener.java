package com.norromex.show.sticker;

import android.view.View;

import com.norromex.show.core.Emoji;
import com.norromex.show.core.UI.EmEmojisView;

/**
 * An emoji cell of the grid: hands the emoji's key to the grid's listener.
 */
public class EmojiClickListener implements View.OnClickListener {
	final EmEmojisView.EmojiGridAdapter adapter;
	private final Emoji emoji;

	public EmojiClickListener(EmEmojisView.EmojiGridAdapter adapter, Emoji emoji) {
		this.adapter = adapter;
		this.emoji = emoji;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onEmojiSelected(emoji.key);
	}
}
