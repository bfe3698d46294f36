/*
 * Row click handler on the received-plans list. It opens PlanMsgDetailActivity for the tapped
 * task, passing its plan id, start time, end time and type code as extras.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;

class PlanTaskItemClickListener implements AdapterView.OnItemClickListener {
    final SlideReceivePlanTaskActivity activity;

    PlanTaskItemClickListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped. Other rows are fetched through getItemAtPosition, which goes
        // through the list's own adapter, so no manual header offset is applied here.
        if (position != 0) {
            PlanTask planTask = (PlanTask) activity.taskListView.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.putExtra(PlanMsgDetailActivity.planIdExtra, planTask.getPlanId());
            intent.putExtra("startTime", planTask.getStartTime());
            intent.putExtra("endTime", planTask.getEndTime());
            intent.putExtra("eType", planTask.getTypeCode());
            intent.setClass(activity.context, PlanMsgDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
