/*
 * Stores the sport filter on NearbyFriendsActivity.sportStatus: "1" for exercising now and "2" for
 * all; any other id also falls back to "2".
 */
package com.lorrirel.gym.ui.disc;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

/**
 * 运动状态单选按钮
 */
class SportCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final NearbyFriendsActivity activity;

	SportCheckedListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rdobtn_sport_all:
				activity.sportStatus = "2";
				break;
			case R.id.rdobtn_sport_now:
				activity.sportStatus = "1";
				break;
			default:
				activity.sportStatus = "2";
				break;
		}
	}
}
