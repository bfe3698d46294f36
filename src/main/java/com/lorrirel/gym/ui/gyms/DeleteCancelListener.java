/*
 * Negative button of the delete confirmation. For userType 101 it adds intent=cancel to the intent
 * handed over by GymPicturePopupClickListener, and in every case it closes the popup activity.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.content.Intent;

class GymPictureAlertCancel implements
        android.content.DialogInterface.OnClickListener {
    final Intent intent;
    final GymPicturePopupClickListener clickListener;

    GymPictureAlertCancel(GymPicturePopupClickListener gymPicturePopupClickListener, Intent intent) {
        this.clickListener = gymPicturePopupClickListener;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (clickListener.activity.userType == 101)
            this.intent.putExtra("intent", "cancel");
        this.clickListener.activity.finish();
    }
}
