package com.lorrirel.gym.ui;

import android.view.View;

class MainTab1ClickListener implements View.OnClickListener {
    final MainTab1Activity a;

    MainTab1ClickListener(final MainTab1Activity a) {
        this.a = a;
    }

   @Override
    public void onClick(final View v) {
    	a.showSportTypeDialog();
    }
 }
