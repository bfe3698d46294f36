/*
 * Acts on the option picked in the other-user detail menu, chosen by index. Index 0 opens the
 * complaint screen for the viewed user. Index 1 opens memo editing for a friend, or otherwise asks
 * for a friend-request message. Other indexes do nothing. All state is read from fields of
 * OtherUserDetailActivity.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.user.UpdateMemoActivity;
import com.lorrirel.gym.utils.ToastUtils;

/**
 * 其他用户详情点击options的监听器
 *
 */
class OtherUserOptionListener implements DialogInterface.OnClickListener {

    final OtherUserDetailActivity activity;

    OtherUserOptionListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (which) {
            // 投诉
            case 0:
                // A user cannot complain about themselves: a toast is shown and no screen opens.
                if (activity.currentUser.getUid().equals(activity.userId)) {
                    ToastUtils.showToast(OtherUserDetailActivity.appContext, "\u4e0d\u80fd\u4e3e\u62a5\u81ea\u5df1\uff01");
                    break;
                }
                intent = new Intent();
                intent.setClass(OtherUserDetailActivity.appContext, SelectComplainsActivity.class);
                intent.putExtra(SelectComplainsActivity.complainedUidKey, activity.userId);
                // For a complaint about a user, the content id is the user id itself, and content
                // type "1" is passed with it.
                intent.putExtra(SelectComplainsActivity.contentIdKey, activity.userId);
                intent.putExtra(SelectComplainsActivity.contentTypeKey, "1");
                activity.startActivity(intent);
                break;
            // 备注或好友申请
            case 1:
                // 已经是好友可以设置备注
                if (activity.isFriend) {
                    intent = new Intent();
                    intent.setClass(OtherUserDetailActivity.appContext, UpdateMemoActivity.class);
                    // The memo editor receives the current memo, the friend's uid and the display
                    // name as extras.
                    intent.putExtra(UpdateMemoActivity.EXTRA_MEMO, activity.friendMemo);
                    intent.putExtra(UpdateMemoActivity.EXTRA_FID, activity.detailUser.getUid());
                    intent.putExtra("displayName", activity.detailUser.getDisplay_name());
                    activity.startActivity(intent);
                } else {
                    // 不是好友发送请求
                    if (activity.checkNetwork()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OtherUserDetailActivity.appContext);
                        builder.setTitle("\u597d\u53cb\u7533\u8bf7");
                        LayoutInflater factory = activity.getLayoutInflater();
                        final View dialogView = factory.inflate(R.layout.block_dialog_input, (ViewGroup) activity.findViewById(R.id.dialog));
                        builder.setView(dialogView);
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        // The inflated view goes to the confirm listener so it can read the typed
                        // message. The negative button has no listener and only closes the dialog.
                        builder.setPositiveButton("\u786e\u5b9a", new FriendRequestConfirmListener(this, dialogView));
                        builder.show();
                    }
                }
                break;

            default:
                break;
        }
    }

}
