/*
 * Forwards a long press on a sticker text in a MsgTabSystemChatActivity row to the adapter's
 * listener. It passes the row view in both view slots, the row position, and the text view's id.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

import com.norromex.show.sdk.StickerTextView;

class SystemStickerTextLongClickListener
        implements View.OnLongClickListener {

    final MsgTabSystemChatActivity.SystemChatAdapter adapter;

    final View view;

    final int position;

    final StickerTextView stickerText;

    SystemStickerTextLongClickListener(MsgTabSystemChatActivity.SystemChatAdapter adapter, View view, int position, StickerTextView stickerText) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.stickerText = stickerText;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.listener.onViewChanged(this.view, this.view, this.position, this.stickerText.getId());
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
