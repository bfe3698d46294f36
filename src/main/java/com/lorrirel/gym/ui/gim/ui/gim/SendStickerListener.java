package com.lorrirel.gym.ui.gim.ui.gim;

import com.norromex.show.core.Sticker;
import com.norromex.show.sdk.StickerInputView;

/** A sticker tapped in the panel goes out as a chatType 4 message named by its path. */
class SendStickerListener implements StickerInputView.StickerInputListener {

	final MsgTabChatActivity activity;

	SendStickerListener(MsgTabChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStickerSelected(Sticker sticker) {
		try {
			this.activity.sendMessage(sticker.path, 4, sticker);
		} catch (Exception e) {
			this.activity.showToast("信息发送失败");
		}
	}
}
