/*
 * Sends an unsubscribe presence for subscriptionId through MyNoticeActivity and reloads the notice
 * list. The pressed button's index is ignored.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.gim.connection.SysMessageDao;

import org.a.a.c.j;

class UnsubscribeDialogListener
        implements DialogInterface.OnClickListener {

    final MyNoticeActivity activity;

    final String subscriptionId;

    UnsubscribeDialogListener(MyNoticeActivity activity, String subscriptionId) {
        this.activity = activity;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the single unsubscribe presence is sent, unlike the subscribed-then-subscribe pair
        // in SubscribeDialogListener.
        this.activity.sendPresence(j.b.unsubscribe, this.subscriptionId);

        SysMessageDao.getInstance(this.activity.context);
        this.activity.reloadList();
    }
}
