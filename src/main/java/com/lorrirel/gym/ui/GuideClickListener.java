package com.lorrirel.gym.ui;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity a;

    GuideClickListener(final GuideActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(final View v) {
        a.markFirstLaunchDone();
        a.goToLogin();
    }
  }
