/*
 * On click, records that the first launch is done and only then moves on to the login screen.
 */
package com.lorrirel.gym.ui;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(final GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.markFirstLaunchDone();
        activity.goToLogin();
    }
  }
