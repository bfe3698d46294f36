/*
 * Opens the gym detail screen for the tapped row of the collect list, passing the gym's id under
 * the "gid" extra; a row whose item is null is ignored.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.gyms.GymDetailActivity;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
  CollectItemClickListener(final MyCollectActivity activity) {
    this.activity = activity;
  }

  private final MyCollectActivity activity;

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                          long arg3) {
    Gym gym = (Gym) activity.collectListView.getItemAtPosition(position);
    if (gym == null)
      return;
    Intent i = new Intent(activity.context, GymDetailActivity.class);
    i.putExtra("gid", gym.getId());
    activity.startActivity(i);
  }
}
