/*
 * Toggle button that opens the sticker popup of its StickerInputView when the popup is closed and
 * dismisses it when open. setStickerInputView must be called before the first click, because
 * onClick reads that field.
 */
package com.norromex.show.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

/**
 * 贴图按钮
 * 
 */
public class StickerButton extends ToggleButton implements View.OnClickListener {

	Context context;
	StickerInputView inputView;

	public StickerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The branch follows the popup's real showing state, not this button's checked state.
		// show() is what sets the button checked.
		if (!inputView.isPopupShowing()) {
			inputView.show();
		} else {
			inputView.hidePanel();
		}
	}

	public void setStickerInputView(StickerInputView inputView) {
		this.inputView = inputView;
	}

}
