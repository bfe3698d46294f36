/*
 * On click, opens AreaListMenuActivity for a result, with request code 1 to tell that result
 * apart, then applies the slide-left enter and exit animations to this transition.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.global.AreaListMenuActivity;

class AreaMenuClickListener implements View.OnClickListener {
    final MainTab4Activity activity;

    AreaMenuClickListener(final MainTab4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(); 
        intent.setClass(activity.context, AreaListMenuActivity.class);  
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
