/*
 * Stores the sex filter picked in the radio group on NearbyFriendsActivity.sexCode: "1" male, "0"
 * female, "" unlimited; other ids leave it unchanged, and nothing reloads here.
 */
package com.lorrirel.gym.ui.disc;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

/**
 * 性别选择单选按钮
 */
class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final NearbyFriendsActivity activity;

	GenderCheckedListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radobtn_nan:// 男
				activity.sexCode = "1";
				break;
			case R.id.radobtn_nv:// 女
				activity.sexCode = "0";
				break;
			case R.id.radobtn_all:// 不限
				activity.sexCode = "";
				break;
			default:
				break;
		}
	}
}
