/*
 * Retry button for the gym list: without a network it shows a toast. Otherwise it reloads from
 * offset 0 using the saved condition: unsorted when its sort code is empty, else sorted with its
 * province, city and district ids.
 */
package com.lorrirel.gym.ui;

import android.view.View;
import android.widget.Toast;

class NetworkRefreshClickListener implements View.OnClickListener {
    final MainTab4Activity activity;

    NetworkRefreshClickListener(final MainTab4Activity activity) {
        this.activity = activity;
    }

   @Override
    public void onClick(final View v) {
        if(!activity.checkNetwork()){
            Toast toast = Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG);
            toast.show();
        } else {
        	if(activity.condition.getSortCode().equals("")){
                activity.requestGyms(true, 0);
            } else {
                activity.requestSortedGyms(true, activity.condition.getSortCode(), activity.condition.getpId(),
                        activity.condition.getcId(), activity.condition.getdId(), 0);
            }
        }
    }
}
