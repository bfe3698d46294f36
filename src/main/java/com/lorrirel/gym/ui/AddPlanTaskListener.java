/*
 * Click handler that opens the add-plan-task screen from MainTab1Activity. It builds the explicit
 * intent against the shared static appContext but launches it through the activity it holds.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.ui.user.AddPlanTaskActivity;

class AddPlanTaskListener implements View.OnClickListener {
    final MainTab1Activity activity;

    AddPlanTaskListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(MainTab1Activity.appContext, AddPlanTaskActivity.class);
        this.activity.startActivity(intent);
    }
}
