/*
 * Dialog handler that dismisses the dialog and then finishes the friend-selection activity without
 * calling finishWithSelection.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class SelectFriendsCancelListener implements DialogInterface.OnClickListener {
    final SelectFriendsActivity activity;

    SelectFriendsCancelListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
