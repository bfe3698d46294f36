/*
 * Long-press handler on the received-plans list. It stores the pressed task's plan id in
 * pendingText, for DeletePlanConfirmListener to read, and opens dialog 1.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.PlanTask;

class PlanTaskLongClickListener implements AdapterView.OnItemLongClickListener {
    final SlideReceivePlanTaskActivity activity;

    PlanTaskLongClickListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) { // row 0 is the list header, as in MyPlanTasks' PlanTaskItemLongClickListener
            // planTasks excludes the header row, so list row 3 maps to planTasks.get(2).
            PlanTask task = activity.planTasks.get(position - 1);
            activity.pendingText = task.getPlanId();
            activity.showDialog(1);
        }
        return false;
    }
}
