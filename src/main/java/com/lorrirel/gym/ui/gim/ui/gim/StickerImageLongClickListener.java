/*
 * Forwards a long press on a sticker image in a MsgTabChatActivity chat row to the adapter's
 * listener. It passes the row view in both view slots, the row position, and the image view's id.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

import com.norromex.show.sdk.StickerImageView;

class StickerImageLongClickListener
        implements View.OnLongClickListener {

    final MsgTabChatActivity.MsgChatAdapter adapter;

    final View view;

    final int position;

    final StickerImageView stickerImage;

    StickerImageLongClickListener(MsgTabChatActivity.MsgChatAdapter adapter, View view, int position, StickerImageView stickerImage) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.stickerImage = stickerImage;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.listener.onViewChanged(this.view, this.view, this.position, this.stickerImage.getId());
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
