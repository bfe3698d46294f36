/*
 * Friend list row click handler. It remembers the clicked position on the activity and opens
 * OtherUserDetailActivity, passing the friend's id under the extra key USER_ID.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final SlideMyFriendsActivity activity;

    FriendItemClickListener(SlideMyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used as the friends index with no header offset.
        ChatUser friend = activity.friends.get(position);
        activity.scrollPosition = position;

        Intent intent = new Intent();
        intent.setClass(activity.context, OtherUserDetailActivity.class);
        intent.putExtra("USER_ID", friend.getId());
        activity.startActivity(intent);
    }
}
