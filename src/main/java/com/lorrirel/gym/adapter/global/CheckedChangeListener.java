/*
 * Writes a checkbox change back into the owning SelectUserAdapter's public users and
 * checkedStates, so that a recycled row restores its checked state from the map rather than from
 * the view.
 */
package com.lorrirel.gym.adapter.global;

import android.widget.CompoundButton;

class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
	final SelectUserAdapter adapter;
	final int position;
	final int secondPosition;
	
	CheckedChangeListener(SelectUserAdapter adapter,int position, int secondPosition) {
		this.adapter=adapter;
		this.position = position;
		this.secondPosition = secondPosition;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// A position past the end of users throws IndexOutOfBoundsException here, before
		// checkedStates is touched.
		adapter.users.get(position).setFlag(isChecked);
		if (isChecked) {
			adapter.checkedStates.put(position,true);
			adapter.users.get(secondPosition).setFlag(true);
		} else {
			adapter.checkedStates.put(position,false);
			adapter.users.get(secondPosition).setFlag(false);
		}
	}

}
