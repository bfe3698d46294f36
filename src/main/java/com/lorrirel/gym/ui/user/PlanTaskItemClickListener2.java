/*
 * Row tap handler for the plan list that routes each plan by its accept count. A count of "0"
 * opens UpdatePlanTaskActivity for result with request code 1, and a count of "1" with includeMe
 * "yes" opens it with code 2; both pass the plan id and selectedPlanId under "mpid". Any other
 * plan opens PlanMsgDetailActivity with the id under MyPlanTaskDetailActivity.planIdExtra.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;

class PlanTaskItemClickListener2 implements AdapterView.OnItemClickListener {
  PlanTaskItemClickListener2(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    // Position 0 is not a task row; the long-click handler likewise maps position p to planTasks
    // index p - 1.
    if (position != 0) {
      PlanTask task = (PlanTask) activity.planListView
          .getItemAtPosition(position);
      String planId = task.getPlanId();

      Intent i = new Intent();
      if (task.getAcceptCount().equals("0")) {
        i.putExtra(UpdatePlanTaskActivity.EXTRA_PLAN_ID, planId);
        i.setClass(activity.context, UpdatePlanTaskActivity.class);
        i.putExtra("mpid", activity.selectedPlanId);
        activity.startActivityForResult(i, 1);
      } else if (task.getAcceptCount().equals("1")
          && task.getIncludeMe().equals("yes")) {
        i.putExtra(UpdatePlanTaskActivity.EXTRA_PLAN_ID, planId);
        i.putExtra("mpid", activity.selectedPlanId);
        i.setClass(activity.context, UpdatePlanTaskActivity.class);
        activity.startActivityForResult(i, 2);
      } else {
        i.putExtra(MyPlanTaskDetailActivity.planIdExtra, planId);
        i.setClass(activity.context, PlanMsgDetailActivity.class);
        activity.startActivity(i);
      }
    }
  }
}
