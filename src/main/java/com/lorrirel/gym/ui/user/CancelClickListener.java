/*
 * Dialog click listener for UpdatePlanTaskActivity whose onClick takes no action, so a click
 * changes no activity state.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final UpdatePlanTaskActivity activity;
	CancelClickListener(UpdatePlanTaskActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
