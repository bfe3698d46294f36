/*
 * Dialog button handler on the feedback screen that dismisses the dialog and does nothing to the
 * feedback activity itself.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener {
    final  FeedbackActivity activity ;
    FeedbackDismissListener  (FeedbackActivity a ){
    	activity=a;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }
