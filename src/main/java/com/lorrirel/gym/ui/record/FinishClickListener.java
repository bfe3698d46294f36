/*
 * Click handler tied to a RecordDetailsActivity that closes that activity through finish() on
 * every click of its view.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

//添加处理完成点击事件监听类
class FinishClickListener implements View.OnClickListener {

    final RecordDetailsActivity activity;

    FinishClickListener(final RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

};
