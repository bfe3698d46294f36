/*
 * Handles the delete dialog in MsgTabSystemChatActivity. Item 0 deletes the selectedMessage from
 * messageStore by id, then removes it from the displayed list and redraws, with a toast that
 * reports the outcome.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.DialogInterface;

import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.text.StringUtils2;

class SystemMessageDeleteDialogListener
        implements DialogInterface.OnClickListener {

    final MsgTabSystemChatActivity activity;

    SystemMessageDeleteDialogListener(MsgTabSystemChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 falls through and does nothing.
        switch (which) {
            case 0:
                String id = this.activity.selectedMessage.getId();
                if (StringUtils2.isBlank(id)) {
                    ToastUtils.show(this.activity.context, "删除失败!");
                    break;
                }
                // Only a positive deleted-row count removes the entry, so selectedIndex must still
                // point at selectedMessage. A count of zero leaves both the list and the store
                // unchanged.
                if (this.activity.messageStore.deleteMessageById(id) > 0L) {
                    ToastUtils.show(this.activity.context, "删除成功!");
                    this.activity.getMessages().remove(this.activity.selectedIndex);
                    this.activity.onMessagesLoaded(this.activity.getMessages());
                } else {
                    ToastUtils.show(this.activity.context, "删除失败!");
                }
                break;
        }
    }
}
