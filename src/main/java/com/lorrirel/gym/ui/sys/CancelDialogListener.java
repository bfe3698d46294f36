/*
 * Dialog button handler for the settings screen that cancels the dialog it was clicked in and
 * leaves the activity untouched.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final  SetActivity activity ;
    CancelDialogListener  (SetActivity a ){
    	activity=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  }
