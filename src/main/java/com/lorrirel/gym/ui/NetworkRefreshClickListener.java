package com.lorrirel.gym.ui;

import android.view.View;
import android.widget.Toast;

class NetworkRefreshClickListener implements View.OnClickListener {
    final MainTab4Activity a;

    NetworkRefreshClickListener(final MainTab4Activity a) {
        this.a = a;
    }

   @Override
    public void onClick(final View v) {
        if(!a.checkNetwork()){
            Toast toast = Toast.makeText(a.context, "网络异常", Toast.LENGTH_LONG);
            toast.show();
        } else {
        	if(a.condition.getSortCode().equals("")){
                a.requestGyms(true, 0);
            } else {
                a.requestSortedGyms(true, a.condition.getSortCode(), a.condition.getpId(),
                        a.condition.getcId(), a.condition.getdId(), 0);
            }
        }
    }
}
