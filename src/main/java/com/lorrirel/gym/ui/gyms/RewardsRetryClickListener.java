/*
 * Retry control for the rewards list. It reloads through loadRewards(true, 0) when checkNetwork
 * passes, and otherwise shows a long network error toast.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

class RewardsRetryClickListener implements View.OnClickListener {
    final RewardsActivity activity;

    RewardsRetryClickListener(RewardsActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.checkNetwork()) {
            activity.loadRewards(true, 0);
            return;
        }
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
    }
}
