/*
 * Dialog button handler on the feedback screen that closes the feedback activity by finishing it,
 * not the dialog.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class FeedbackFinishListener implements DialogInterface.OnClickListener {
    final  FeedbackActivity activity ;
    FeedbackFinishListener  (FeedbackActivity a ){
    	activity=a;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
      activity.finish();
    }
  }
