/*
 * Long-press handler on the friend list. It stores the pressed friend's id in selectedFriendId,
 * for DeleteFriendConfirmListener to read, and opens the activity's dialog 1.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.ChatUser;

class FriendLongClickListener implements AdapterView.OnItemLongClickListener {
    final SlideMyFriendsActivity activity;

    FriendLongClickListener(SlideMyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatUser friend = activity.friends.get(position);
        activity.selectedFriendId = friend.getId();
        activity.showDialog(1);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
