/*
 * Commits the sport type picker: the picker's selected index becomes activity.typeCode, and the
 * R.array.sporttype entry at that index is shown in typeText in black.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.graphics.Color;

import com.lorrirel.gym.R;

class SportTypeClickListener implements DialogInterface.OnClickListener{
	final UpdatePlanTaskActivity activity;
	final UpdatePlanTaskActivity.SportTypePicker picker;
	SportTypeClickListener(UpdatePlanTaskActivity activity,
			UpdatePlanTaskActivity.SportTypePicker picker){
		this.activity=activity;
		this.picker=picker;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int index=picker.getSelectedIndex();
		// The index must be within the array's length, or this lookup throws.
		String value=activity.getResources().getStringArray(R.array.sporttype)[index];
		activity.typeCode=index;
		activity.typeText.setText(value);
		activity.typeText.setTextColor(Color.BLACK);
		
	}
	
}
