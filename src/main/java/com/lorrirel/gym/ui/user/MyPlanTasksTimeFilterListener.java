/*
 * Maps the checked time-range radio button on the my-plans screen to a filter code and label on
 * the activity. Nothing is reloaded here.
 */
package com.lorrirel.gym.ui.user;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class MyPlanTasksTimeFilterListener implements RadioGroup.OnCheckedChangeListener {
    final MyPlanTasksActivity activity;

    MyPlanTasksTimeFilterListener(MyPlanTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        // All gives code 1, valid gives 2 and overdue gives 3. Any other id falls back to all, so
        // selectedTimeOut always ends up as one of these three codes.
        switch (checkedId) {
        case R.id.radobtn_time_all:
            activity.selectedTimeOut = "1";
            activity.selectedTimeOutLabel = "全部";
            break;

        case R.id.radobtn_time_valid:
            activity.selectedTimeOut = "2";
            activity.selectedTimeOutLabel = "有效";
            break;

        case R.id.radobtn_time_overdue:
            activity.selectedTimeOut = "3";
            activity.selectedTimeOutLabel = "过期";
            break;
        default:
            activity.selectedTimeOut = "1";
            activity.selectedTimeOutLabel = "全部";
            break;
        }
    }
}
