package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class MenuDismissClickListener implements View.OnClickListener {
    final MainTab4Activity a;

    MenuDismissClickListener(final MainTab4Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(final View v) {
        a.popupWindow.dismiss();
        a.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
    }
 }
