/*
 * Closes MainTab4Activity's search popup and turns the header arrow back up; unlike the touch
 * listener, it keeps the popup reference.
 */
package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class MenuDismissClickListener implements View.OnClickListener {
    final MainTab4Activity activity;

    MenuDismissClickListener(final MainTab4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.popupWindow.dismiss();
        activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
    }
 }
