/*
 * Dispatches clicks from the records screen header by view id. One id opens the profile of the
 * viewed user, one opens a chat with them, and one starts a record sync. Clicks from any other id
 * are ignored.
 */
package com.lorrirel.gym.ui.record;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

/**
 * 头部标题栏点击监听器
 */
class RecordsToolbarClickListener implements View.OnClickListener {

    final RecordsActivity recordsActivity;

    RecordsToolbarClickListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.my_friend_head:
                // This opens the profile of recordsActivity.userId, passed under the USER_ID
                // extra.
                Intent intent = new Intent();
                intent.setClass(recordsActivity.context, OtherUserDetailActivity.class);
                intent.putExtra("USER_ID", recordsActivity.userId);
                recordsActivity.startActivity(intent);
                break;
            case R.id.imageViewTv_message:
                // The chat user's account is stored in a temporary User as its avatar URL and read
                // straight back. toUid is that account joined by @ to the xmpp_host string
                // resource, so an account abc becomes abc@ followed by the host. fromUid is the
                // current userId.
                String userHead = recordsActivity.chatUser.getAccount();
                User user = new User();
                user.setAvatarUrl(userHead);
                Intent intent1 = new Intent(recordsActivity.context, MsgTabChatActivity.class);
                intent1.putExtra("toUid", user.getAvatarUrl() + "@" + recordsActivity.getResources().getString(R.string.xmpp_host));
                intent1.putExtra("fromUid", recordsActivity.userId);
                recordsActivity.startActivity(intent1);
                break;
            case R.id.sbtn_reload:
                // Unlike ReloadClickListener, this path starts the sync without showing the
                // loading dialog.
                recordsActivity.requestRecordSync();
                break;
        }
    }
}
