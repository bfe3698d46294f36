/*
 * Does nothing itself: every click is passed on to the activity's showSportTypeDialog().
 */
package com.lorrirel.gym.ui;

import android.view.View;

class MainTab1ClickListener implements View.OnClickListener {
    final MainTab1Activity activity;

    MainTab1ClickListener(final MainTab1Activity activity) {
        this.activity = activity;
    }

   @Override
    public void onClick(final View v) {
    	activity.showSportTypeDialog();
    }
 }
