/*
 * Handles a member checkbox toggle by updating both the User flag and the adapter's checkedStates
 * entry for the position it captured. Unchecking a member whose uid is in acceptedUids is refused:
 * the box is checked again, both states stay true, and a dialog says the member has already
 * accepted the plan.
 */
package com.lorrirel.gym.adapter.a;

import android.app.AlertDialog;
import android.widget.CompoundButton;

class UserCheckChangeListener implements CompoundButton.OnCheckedChangeListener{//选择成员列表中CheckBox的点击事件

	final UserSelectAdapter adapter;
	final int position;
	final UserSelectAdapter.UserViewHolder holder;
	UserCheckChangeListener(final UserSelectAdapter adapter,final int position,
			final UserSelectAdapter.UserViewHolder holder){
		this.adapter=adapter;
		this.position=position;
		this.holder=holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if(isChecked == true){
			adapter.users.get(position).setFlag(true);
			adapter.checkedStates.put(position, true);
		}else if (isChecked == false) {
			if (adapter.acceptedUids.size()>0 && adapter.acceptedUids.contains(adapter.users.get(position).getUid())) {//如果已经接受了该计划不能再被删除
				// Checking the box again runs this listener once more with isChecked true, which
				// writes the same true values before the dialog is built.
				holder.checkBox.setChecked(true);
				adapter.users.get(position).setFlag(true);
				adapter.checkedStates.put(position, true);
				new AlertDialog.Builder(adapter.context)
				.setTitle("温馨提示")
				.setMessage("该人员已经接受了您的运动计划，不能再删除！")
				.setNegativeButton("确定", null)
				.create()
				.show();
			}else {
				adapter.users.get(position).setFlag(false);
				adapter.checkedStates.put(position, false);
			}
		}
	}

}
