/*
 * List-screen counterpart of SystemGeneralBaseActivity: onCreate only stores the application, cast
 * to RememberApplication, for subclasses.
 */
package com.lorrirel.gym.ui.base;

import android.os.Bundle;

import com.cyrevia.app.widget.BaseListActivity;

/**
 * 列表界面基类
 */
public class SystemGeneralBaseListActivity extends BaseListActivity {

	public RememberApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (RememberApplication) getApplication();
	}
}
