/*
 * Positive-button handler for the delete-friend dialog. It dismisses the dialog and then, if a
 * friend was chosen by long press, deletes that friend for the current user.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.cyrevia.app.text.StringUtils2;

class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
    final SlideMyFriendsActivity activity;

    DeleteFriendConfirmListener(SlideMyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // selectedFriendId is set by FriendLongClickListener. A blank id means there is nothing to
        // delete, so the dialog only closes.
        if (StringUtils2.isNotBlank(activity.selectedFriendId)) {
            // Both DAO singletons are attached to the activity before deleteFriend is called.
            activity.messageDao = MessageDao.getInstance(activity.context);
            activity.chatHelper = SysMessageDao.getInstance(activity.context);
            activity.deleteFriend(activity.currentUser.getUid(), activity.selectedFriendId, "delete");
        }
    }
}
