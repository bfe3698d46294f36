/*
 * Click handler that closes MainTab4Activity's popup menu if it is showing, points the topic arrow
 * image back up and clears the popup reference.
 */
package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class MenuCloseClickListener implements View.OnClickListener {
    final MainTab4Activity activity;

    MenuCloseClickListener(MainTab4Activity mainTab4Activity) {
        this.activity = mainTab4Activity;
    }

    @Override
    public void onClick(View view) {
        if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing())) {
            this.activity.popupWindow.dismiss();
            this.activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            // Once the field is null, later clicks find no window and do nothing until a new popup
            // is assigned.
            this.activity.popupWindow = null;
        }
    }
}
