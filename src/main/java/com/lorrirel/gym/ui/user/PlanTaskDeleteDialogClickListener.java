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

    boolean isDeleteFlag = ((activity.pageIndex == 1 && "yes".equals(activity.pendingNote))) ? true
        : ((activity.pageIndex > 1 && "yes".equals(activity.pendingNote)) ? false
        : ((activity.pageIndex > 0 && !"yes".equals(activity.pendingNote)) ? false
        : true));

    if (isDeleteFlag) {
      if (StringUtils2.isNotBlank(activity.pendingLabel)) {
        activity.deletePlan(activity.pendingLabel, "delete");
      } else {
        ToastUtils.show(activity.context, "对不起您还没选择任何一条数据！");
      }
    } else {
      activity.showDialog(2);
    }
  }
}
