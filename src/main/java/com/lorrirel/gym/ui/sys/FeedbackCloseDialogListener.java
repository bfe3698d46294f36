/*
 * Dialog button handler for the feedback screen that only dismisses its dialog and keeps the
 * feedback activity open.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class FeedbackCloseDialogListener implements DialogInterface.OnClickListener {
    final  FeedbackActivity activity ;
    FeedbackCloseDialogListener  (FeedbackActivity a ){
    	activity=a;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }
