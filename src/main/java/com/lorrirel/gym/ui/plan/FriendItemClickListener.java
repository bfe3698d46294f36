/*
 * Opens OtherUserDetailActivity for the tapped invited user, passing the user's uid as the USER_ID
 * extra.
 */
package com.lorrirel.gym.ui.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

/**
 * 受邀人员列表点击：打开该用户的详情
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final InvitedFriendsActivity activity;

    FriendItemClickListener(InvitedFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.users directly, so that list must keep the same order as
        // the list's rows.
        User friend = activity.users.get(position);

        Intent intent = new Intent();
        intent.setClass(activity.context, OtherUserDetailActivity.class);
        intent.putExtra("USER_ID", friend.getUid());
        activity.startActivity(intent);
    }
}
