/*
 * Applies the filter popup: closes it, copies the pending sport type and time-out into recordCond,
 * and retitles the screen. It then saves recordCond under "sport_record_myself" and reloads the
 * plan list from page 0.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class SportFilterConfirmClickListener implements View.OnClickListener {
  SportFilterConfirmClickListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onClick(View v) {
    activity.filterPopup.dismiss();
    activity.topicImageView.setImageResource(R.drawable.ic_menu_trangle_up);
    activity.recordCond.setSportType(activity.selectedSportType);
    activity.recordCond.setTimeOut(activity.selectedTimeOut);
    // 标题
    StringBuilder builder = new StringBuilder();
    // The title text is the time-out label and sport label, comma separated, inside the
    // parentheses, and is then inserted into the R.string.title format.
    builder.append("计划(");
    builder.append(activity.selectedTimeOutLabel);
    builder.append(", ");
    builder.append(activity.selectedSportTypeLabel);
    builder.append(")");
    String title = builder.toString();
    activity.titleView.setText(String.format(String
        .format(activity.getResources().getString(R.string.title), title)));
    // 保存记录条件。
    activity.application.saveRecordCond("sport_record_myself",
        activity.recordCond);
    activity.requestPlanList(true, activity.selectedSportType,
        activity.selectedTimeOut, 0);
  }
}
