/*
 * Positive button of the delete confirmation. It returns the popup activity's own launch intent as
 * the result and finishes the activity.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.content.Intent;

class GymPictrueAlertListener implements
        android.content.DialogInterface.OnClickListener {
    final GymPicturePopupClickListener clickListener;

    GymPictrueAlertListener(GymPicturePopupClickListener gymPicturePopupOnClickListener) {
        this.clickListener = gymPicturePopupOnClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = clickListener.activity.getIntent();
        // userType 101 gets result code 3 with intent=delete; every other type gets result code 1
        // with picture=5.
        if (clickListener.activity.userType == 101) {
            intent.putExtra("intent", "delete");
            clickListener.activity.setResult(3, intent);
        } else {
            intent.putExtra("picture", 5);
            clickListener.activity.setResult(1, intent);
        }
        this.clickListener.activity.finish();
    }
}
