/*
 * Item click listener for the plan task detail screen; its onItemClick does nothing, so taps on
 * rows have no effect.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;
import android.widget.AdapterView;

class EmptyPlanDetailItemClickListener implements AdapterView.OnItemClickListener {
  EmptyPlanDetailItemClickListener(final MyPlanTaskDetailActivity activity) {
    this.activity = activity;
  }

  private final MyPlanTaskDetailActivity activity;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
  }
}
