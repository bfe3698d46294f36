/*
 * Keeps UserEditInfoActivity.resultValue in step with the gender radio group: checking either
 * radio button copies that button's label text into resultValue.
 */
package com.lorrirel.gym.ui.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class GenderCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final UserEditInfoActivity activity;
	GenderCheckedListener(UserEditInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, such as -1 when the group's check is cleared, leaves resultValue
		// unchanged.
		switch (checkedId) {
		case R.id.radobtn_nan:
			RadioButton manbt = (RadioButton) activity.findViewById(R.id.radobtn_nan);
			activity.resultValue = manbt.getText().toString();
			break;
		case R.id.radobtn_nv:
			RadioButton womanbt = (RadioButton) activity.findViewById(R.id.radobtn_nv);
			activity.resultValue = womanbt.getText().toString();
			break;
		}
	}
}
