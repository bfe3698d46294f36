/*
 * Confirm handler of the delete dialog on the plan list; it reads the pending fields that the
 * long-press handler sets.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.cyrevia.app.text.StringUtils2;
import com.lorrirel.gym.utils.ToastUtils;

class PlanTaskDeleteDialogClickListener implements DialogInterface.OnClickListener {
  PlanTaskDeleteDialogClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    dialog.dismiss();

    // Deletes only when the accept count is 0 or less, or is 1 with includeMe "yes"; a count of 2
    // with "yes", or 1 with "no", opens dialog 2 instead.
    boolean isDeleteFlag = ((activity.pendingPosition == 1 && "yes".equals(activity.pendingPlanInfo))) ? true
        : ((activity.pendingPosition > 1 && "yes".equals(activity.pendingPlanInfo)) ? false
        : ((activity.pendingPosition > 0 && !"yes".equals(activity.pendingPlanInfo)) ? false
        : true));

    if (isDeleteFlag) {
      if (StringUtils2.isNotBlank(activity.pendingPlanId)) {
        activity.deletePlan(activity.pendingPlanId, "delete");
      } else {
        ToastUtils.show(activity.context, "对不起您还没选择任何一条数据！");
      }
    } else {
      activity.showDialog(2);
    }
  }
}
