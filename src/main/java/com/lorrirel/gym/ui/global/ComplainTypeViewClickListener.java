/*
 * Applies the same toggle selection as the list item listener, but from a click on a view inside a
 * row. It is bound to one fixed position and reaches the activity through the adapter.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class ComplainTypeViewClickListener implements View.OnClickListener {

	final SelectComplainsActivity.ComplainAdapter adapter;
	final int position;
	
	ComplainTypeViewClickListener(SelectComplainsActivity.ComplainAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// 再次点击已选中的项则取消选中
		boolean isChecked = true;
		if (adapter.activity.checkedStates.get(position) != false) {
			isChecked=false;
		}
		for (Integer key : adapter.activity.checkedStates.keySet()) {
			adapter.activity.checkedStates.put(key, false);
		}
		adapter.activity.checkedStates.put(position, isChecked);
		
		adapter.notifyDataSetChanged();
		adapter.activity.selectedItems.clear();
		
		if (isChecked) {
			adapter.activity.complainType = position + "";
			// The selected item comes from the adapter's own items list rather than the
			// activity's.
			adapter.activity.selectedItems.add(adapter.items.get(position));
		}
	}

}
