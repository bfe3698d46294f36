/*
 * On a dialog click, reads the shared date from DateSelectDialog.getSelectedDate() and writes it
 * unchanged into the endEdit field of AddPlanTaskActivity.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.global.DateSelectDialog;

class FillPlanFieldClickListener implements DialogInterface.OnClickListener{
	final AddPlanTaskActivity activity;
	FillPlanFieldClickListener(AddPlanTaskActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String str = DateSelectDialog.getSelectedDate();
		activity.endEdit.setText(str);
	}
	
}
