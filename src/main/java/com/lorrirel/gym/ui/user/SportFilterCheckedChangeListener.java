/*
 * Maps the checked radio button of the sport filter to a sport type code and display label on the
 * activity; SportFilterConfirmClickListener later applies these values.
 */
package com.lorrirel.gym.ui.user;

import android.widget.RadioGroup;

import com.lorrirel.gym.R;

class SportFilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  SportFilterCheckedChangeListener(final MyPlanTasksActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTasksActivity activity;

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The codes are "" for all, "0" walk, "1" run and "2" bike; any other id falls back to all
    // with the all label.
    switch (checkedId) {
      case R.id.radobtn_all:
        activity.selectedSportType = "";
        activity.selectedSportTypeLabel = "全部";
        break;
      case R.id.radobtn_walk:
        activity.selectedSportType = "0";
        activity.selectedSportTypeLabel = "走路";
        break;
      case R.id.radobtn_run:
        activity.selectedSportType = "1";
        activity.selectedSportTypeLabel = "跑步";
        break;
      case R.id.radobtn_bike:
        activity.selectedSportType = "2";
        activity.selectedSportTypeLabel = "骑车";
        break;
      default:
        activity.selectedSportType = "";
        activity.selectedSportTypeLabel = "全部";
        break;
    }
  }
}
