/*
 * Dialog button handler that reads the choice currently held by the activity's SportTypeListener
 * and applies it. It stores the value in moveType and then calls setSportType with the same value.
 */
package com.lorrirel.gym.ui;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final MainTab1Activity activity;
    final MainTab1Activity.SportTypeListener selector;

    ItemSelectListener(MainTab1Activity mainTab1Activity, MainTab1Activity.SportTypeListener sportTypeListener) {
        this.activity = mainTab1Activity;
        this.selector = sportTypeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = this.selector.getSelected();
        this.activity.moveType = i;
        this.activity.setSportType(i);
    }
}
