/*
 * On a dialog click, hides the soft keyboard, then returns the plan id under "pid" with result
 * code 1 and finishes UpdatePlanTaskActivity.
 */
package com.lorrirel.gym.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SaveResultClickListener implements DialogInterface.OnClickListener{
	final UpdatePlanTaskActivity activity;
	SaveResultClickListener(UpdatePlanTaskActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// peekDecorView is null before the window's decor view exists, and hiding the keyboard
		// needs its window token, so the step is skipped then.
		View v = activity.getWindow().peekDecorView();
		if (v != null) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Intent intent = new Intent();
		intent.putExtra("pid", activity.planId);
		activity.setResult(1, intent);
		activity.finish();
		
	}
	
}
