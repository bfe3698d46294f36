/*
 * Forwards emoji panel actions to the input listener of the given EmEmojisView. Hex code point
 * labels are turned into the matching characters first.
 */
package com.norromex.show.sticker;

import com.norromex.show.core.UI.EmEmojisView;

public class EmojiViewCallback implements EmEmojisView.EmojiActionListener {

	final EmEmojisView view;

	public EmojiViewCallback(EmEmojisView view) {
		this.view = view;
	}

	@Override
	public void onBackspace() {
		EmEmojisView.getInputListener(view).onBackspace();
	}

	@Override
	public void onEmojiSelected(String text) {
		try {
	        // A label like "0x41" is parsed in base 16 (65 here), and the resulting bytes are
	        // decoded as UTF-32. If parsing or decoding throws, the text is forwarded unchanged.
	        if (text.startsWith("0x")) {
	        	// convert the hex code point to a string
	        	byte[] bytes = CodePointUtils.codePointToBytes(Integer.parseInt(text.substring(2), 16));
	        	text = new String(bytes, "UTF-32");
	        }
		} catch (Exception e) {
			
		}
        // Selections are forwarded only while the view has an input listener.
        if (EmEmojisView.getInputListener(view) != null) {
            EmEmojisView.getInputListener(view).onEmojiSelected(text);
        }
	}
}
