/*
 * After the common setup of SystemGeneralBaseActivity, each create calls
 * LocationHelper.getInstance with this activity.
 */
package com.lorrirel.gym.ui.base;

import android.os.Bundle;

import com.lorrirel.gym.utils.location.LocationHelper;

/**
 * 需要定位的界面基类：进入界面即开始高德定位，位置由LocationHelper保存
 */
public class GaoDeBaseLocation extends SystemGeneralBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationHelper.getInstance(this);
	}
}
