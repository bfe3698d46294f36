/*
 * Maps the checked sort button to activity.sortCode: distance gives "1", score "2" and students
 * "3", and other ids leave it unchanged. ConditionConfirmClickListener reads it when the
 * conditions are applied.
 */
package com.lorrirel.gym.ui;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class SortRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainTab4Activity activity;

    SortRadioCheckedListener(final MainTab4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (checkedId){
            case R.id.radobtn_distance:
                activity.sortCode = "1";
                break;
            case R.id.radobtn_score:
                activity.sortCode = "2";
                break;
            case R.id.radobtn_student:
                activity.sortCode = "3";
                break;
        }
    }
}
