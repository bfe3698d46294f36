/*
 * Delete button on the notice detail screen: it removes the shown message from SysMessageDao by
 * messageId, then finishes with result code 1 for the launching activity.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

import com.lorrirel.gym.ui.gim.connection.SysMessageDao;

class DeleteNoticeClickListener
        implements View.OnClickListener {

    final SystemNoticeDetailActivity activity;

    DeleteNoticeClickListener(SystemNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SysMessageDao.getInstance(this.activity.context).deleteById(this.activity.messageId);
        this.activity.setResult(1);
        this.activity.finish();
    }
}
