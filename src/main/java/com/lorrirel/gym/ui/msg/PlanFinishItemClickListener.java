/*
 * Opens the records screen for the participant row tapped in the detail screen's invite list. It
 * passes that row's user id along with the detail screen's start time, end time and type code as
 * intent extras.
 */
package com.lorrirel.gym.ui.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.ui.record.RecordsActivity;

class PlanFinishItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlanMsgDetailActivity activity;

	PlanFinishItemClickListener(PlanMsgDetailActivity planMsgDetailActivity) {
		activity = planMsgDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlanFinishStatus status = (PlanFinishStatus)this.activity.inviteListView.getItemAtPosition(position);
		// Positions that yield no item open nothing.
		if(status !=null){
			Intent intent = new Intent();
			intent.setClass(activity.context, RecordsActivity.class);
			intent.putExtra("endTime", activity.endTime);
			intent.putExtra("startTime", activity.startTime);
			intent.putExtra("eType", activity.typeCode);
			intent.putExtra("USER_ID", status.getUid());
			activity.startActivity(intent);
		}
	}
}
