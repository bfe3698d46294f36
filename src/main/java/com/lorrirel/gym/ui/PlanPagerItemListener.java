/*
 * Pager item handler that opens PlanMsgDetailActivity for the MotionPlan on the tapped page,
 * passing the plan's id under PlanMsgDetailActivity.planIdExtra.
 */
package com.lorrirel.gym.ui;

import android.app.Activity;
import android.content.Intent;

import com.lorrirel.gym.adapter.plan.MainViewPagerAdapter;
import com.lorrirel.gym.beans.main.MotionPlan;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;

class PlanPagerItemListener implements MainViewPagerAdapter.OnItemClickListener {
    final MainTab1Activity activity;

    PlanPagerItemListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onItemClick(int position) {
        // The tapped position goes into the static pendingPage before the launch, so it stays
        // recorded in shared state beyond this call.
        MainTab1Activity.pendingPage = position;
        Intent intent = new Intent();
        // The adapter item is cast to MotionPlan, so any other item type at that position throws
        // ClassCastException.
        intent.putExtra(PlanMsgDetailActivity.planIdExtra, ((MotionPlan) this.activity.pagerAdapter.getItemAt(position)).getId());
        intent.setClass(MainTab1Activity.appContext, PlanMsgDetailActivity.class);
        ((Activity) MainTab1Activity.appContext).startActivity(intent);
    }
}
