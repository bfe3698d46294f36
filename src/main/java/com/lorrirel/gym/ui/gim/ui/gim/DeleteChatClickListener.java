/*
 * Click handler for TabChatHistoryActivity: it deletes the stored chats for the activity's fromUid
 * and the current user's uid through chatStore, then closes the activity.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class DeleteChatClickListener
        implements View.OnClickListener {

    final TabChatHistoryActivity activity;

    DeleteChatClickListener(TabChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.chatStore.deleteChatsByFriendAndUser(this.activity.fromUid, this.activity.userPrefs.getUid());
        this.activity.finish();
    }
}
