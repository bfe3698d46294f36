/*
 * A long press on a plan row records that task's id, includeMe value and accept count in the
 * activity's pending fields, which PlanTaskDeleteDialogClickListener reads, then shows dialog 1.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.AdapterView;

class PlanTaskItemLongClickListener implements
    AdapterView.OnItemLongClickListener {
  PlanTaskItemLongClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
                                 int position, long id) {
    if (position != 0) {
      // position - 1 because row 0 holds no task.
      activity.pendingPlanId = activity.planTasks.get(position - 1).getPlanId();
      activity.pendingPlanInfo = activity.planTasks.get(position - 1)
          .getIncludeMe();
      activity.pendingPosition = Integer.valueOf(activity.planTasks.get(position - 1).getAcceptCount());
      activity.showDialog(1);
    }
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
