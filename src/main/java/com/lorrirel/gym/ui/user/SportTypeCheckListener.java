/*
 * Records the sport type picked in the filter popup as a pending code and label on the activity.
 * FilterConfirmListener later copies them into recordCond and the header title.
 */
package com.lorrirel.gym.ui.user;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class SportTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SlideReceivePlanTaskActivity activity;

    SportTypeCheckListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        // All maps to the empty code, walk to 0, run to 1 and bike to 2, and unknown ids fall back
        // to all. RefreshPlanListener treats an empty saved code as a signal to use these pending
        // values.
        switch (checkedId) {
        case R.id.radobtn_all:
            activity.sportType = "";
            activity.sportTypeLabel = "全部";
            break;

        case R.id.radobtn_walk:
            activity.sportType = "0";
            activity.sportTypeLabel = "走路";
            break;

        case R.id.radobtn_run:
            activity.sportType = "1";
            activity.sportTypeLabel = "跑步";
            break;

        case R.id.radobtn_bike:
            activity.sportType = "2";
            activity.sportTypeLabel = "骑车";
            break;
        default:
            activity.sportType = "";
            activity.sportTypeLabel = "全部";
            break;
        }
    }
}
