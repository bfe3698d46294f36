/*
 * Records the time range picked in the received-plans filter popup as a pending code and label.
 * They take effect only when FilterConfirmListener applies them and reloads.
 */
package com.lorrirel.gym.ui.user;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class TimeRangeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SlideReceivePlanTaskActivity activity;

    TimeRangeCheckListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        // All gives 1, valid gives 2 and overdue gives 3. Any other id falls back to all, so
        // timeOut always holds one of these three codes.
        switch (checkedId) {
        case R.id.radobtn_time_all:
            activity.timeOut = "1";
            activity.timeOutLabel = "全部";
            break;

        case R.id.radobtn_time_valid:
            activity.timeOut = "2";
            activity.timeOutLabel = "有效";
            break;

        case R.id.radobtn_time_overdue:
            activity.timeOut = "3";
            activity.timeOutLabel = "过期";
            break;

        default:
            activity.timeOut = "1";
            activity.timeOutLabel = "全部";
            break;
        }
    }
}
