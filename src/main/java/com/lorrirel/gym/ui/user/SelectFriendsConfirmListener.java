/*
 * Confirm button handler that passes the current selection to finishWithSelection before
 * finishing, so the selection is handled while the activity is still open.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

class SelectFriendsConfirmListener implements View.OnClickListener {
    final SelectFriendsActivity activity;

    SelectFriendsConfirmListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithSelection();
        activity.finish();
    }
}
