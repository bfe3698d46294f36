/*
 * Handles a tap on a complaint-type row as a single selection that toggles. The tapped row flips,
 * every other row is cleared and the adapter redraws. The activity's selected item and type code
 * are then updated.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.AdapterView;

class ComplainTypeItemClickListener implements AdapterView.OnItemClickListener {

	final SelectComplainsActivity activity;
	
	ComplainTypeItemClickListener(SelectComplainsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 如果是第二次点击，则取消选中效果
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		boolean isChecked = true;
		if (activity.checkedStates.get(position) != false) {
			isChecked=false;
		}
		for (Integer key : activity.checkedStates.keySet()) {
			activity.checkedStates.put(key, false);
		}
		activity.checkedStates.put(position, isChecked);
		
		activity.adapter.notifyDataSetChanged();
		activity.selectedItems.clear();
		
		if (isChecked) {
			// Example: tapping position 2 sets the code "2". Tapping it again unchecks it and
			// leaves selectedItems empty.
			activity.complainType = position + "";
			activity.selectedItems.add(activity.items.get(position));
		}
	}
	
}
