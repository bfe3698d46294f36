/*
 * Finishes MyNoticeActivity when the attached view is clicked; no result is set.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

class NoticeFinishClickListener
        implements View.OnClickListener {

    final MyNoticeActivity activity;

    NoticeFinishClickListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
