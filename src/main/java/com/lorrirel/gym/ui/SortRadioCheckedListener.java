package com.lorrirel.gym.ui;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class SortRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainTab4Activity a;

    SortRadioCheckedListener(final MainTab4Activity a) {
        this.a = a;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (checkedId){
            case R.id.radobtn_distance:
                a.sortCode = "1";
                break;
            case R.id.radobtn_score:
                a.sortCode = "2";
                break;
            case R.id.radobtn_student:
                a.sortCode = "3";
                break;
        }
    }
}
