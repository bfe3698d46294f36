/*
 * Records which sport-type radio button is checked as a string code in RecordsActivity.sportType.
 * FilterConfirmListener applies the code only when the user confirms.
 */
package com.lorrirel.gym.ui.record;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

/**
 * 运动类型单选监听
 */
class SportTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RecordsActivity recordsActivity;

    SportTypeCheckedListener(RecordsActivity activity) {
        this.recordsActivity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The codes are "" for all, "0", "1" and "2". These are the values FilterConfirmListener
        // maps to labels and passes to Integer.valueOf.
        switch (checkedId) {
            case R.id.radobtn_all:
                recordsActivity.sportType = "";
                break;
            case R.id.radobtn_walk:
                recordsActivity.sportType = "0";
                break;
            case R.id.radobtn_run:
                recordsActivity.sportType = "1";
                break;
            case R.id.radobtn_bike:
                recordsActivity.sportType = "2";
                break;
            default:
                // An unknown id falls back to "", so the filter becomes all types and never holds
                // a code that is not a number.
                recordsActivity.sportType = "";
                break;
        }
    }
}
