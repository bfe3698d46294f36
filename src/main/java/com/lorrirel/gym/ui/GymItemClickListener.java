/*
 * List click handler for MainTab4Activity that opens GymDetailActivity for the tapped gym, passing
 * the gym's id under the extra key "gid".
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.gyms.GymDetailActivity;

class GymItemClickListener implements AdapterView.OnItemClickListener {
    final MainTab4Activity activity;

    GymItemClickListener(MainTab4Activity mainTab4Activity) {
        this.activity = mainTab4Activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gym gym = (Gym) this.activity.listView.getItemAtPosition(position);
        // When the position holds a null item, the tap does nothing.
        if (gym != null) {
            Intent intent = new Intent(this.activity, GymDetailActivity.class);
            intent.putExtra("gid", gym.getId());
            this.activity.startActivity(intent);
        }
    }
}
