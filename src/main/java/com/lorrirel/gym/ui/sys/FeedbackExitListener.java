/*
 * Dialog button handler that finishes the whole feedback activity rather than just closing the
 * dialog it belongs to.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class FeedbackExitListener implements DialogInterface.OnClickListener {
    final  FeedbackActivity activity ;
    FeedbackExitListener  (FeedbackActivity a ){
    	activity=a;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
      activity.finish();
    }
  }
