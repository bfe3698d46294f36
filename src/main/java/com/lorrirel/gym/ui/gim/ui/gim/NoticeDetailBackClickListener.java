/*
 * Back button on the notice detail screen; like the delete button, it sets result code 1 before
 * finishing, but the message is kept.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class NoticeDetailBackClickListener
        implements View.OnClickListener {

    final SystemNoticeDetailActivity activity;

    NoticeDetailBackClickListener(SystemNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(1);
        this.activity.finish();
    }
}
