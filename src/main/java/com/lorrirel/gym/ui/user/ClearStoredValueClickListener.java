/*
 * On a dialog click, resets the static DateSelectDialog.selectedDate to an empty string; the field
 * is shared, so later readers of it see the empty value.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.global.DateSelectDialog;

class ClearStoredValueClickListener implements DialogInterface.OnClickListener{
	final UpdatePlanTaskActivity activity;
	ClearStoredValueClickListener(UpdatePlanTaskActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DateSelectDialog.selectedDate = "";
		
	}
	
}
