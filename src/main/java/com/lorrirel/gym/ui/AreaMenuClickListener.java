package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.global.AreaListMenuActivity;

class AreaMenuClickListener implements View.OnClickListener {
    final MainTab4Activity a;

    AreaMenuClickListener(final MainTab4Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(); 
        intent.setClass(a.context, AreaListMenuActivity.class);  
        a.startActivityForResult(intent, 1);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
