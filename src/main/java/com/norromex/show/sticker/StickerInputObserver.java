/*
 * Observer that reloads the input view's packages on every notification, ignoring the observable
 * and the data passed in.
 */
package com.norromex.show.sticker;

import com.norromex.show.sdk.StickerInputView;

import java.util.Observable;
import java.util.Observer;

public class StickerInputObserver implements Observer {
	final StickerInputView inputView;
	
	public StickerInputObserver(StickerInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void update(Observable observable, Object data) {
		StickerInputView.reloadPackages(inputView);
	}
}
