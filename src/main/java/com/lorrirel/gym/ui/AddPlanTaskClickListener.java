/*
 * Handles a click by opening AddPlanTaskActivity; the Intent's component comes from the static
 * MainTab1Activity.appContext, while the stored activity does the launch.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.user.AddPlanTaskActivity;

class AddPlanTaskClickListener implements View.OnClickListener {
    final MainTab1Activity activity;

    AddPlanTaskClickListener(final MainTab1Activity activity) {
        this.activity = activity;
    }

   @Override
    public void onClick(final View v) {
        Intent intent2 = new Intent();  
        intent2.setClass(MainTab1Activity.appContext, AddPlanTaskActivity.class);
        activity.startActivity(intent2);
    }
 }
