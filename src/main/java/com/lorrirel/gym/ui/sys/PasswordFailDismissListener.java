/*
 * Dialog button handler for the password screen's failure message; it only dismisses the dialog
 * and keeps the activity open.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class PasswordFailDismissListener implements DialogInterface.OnClickListener {
    final  UpdatePswdActivity activity ;
    PasswordFailDismissListener  (UpdatePswdActivity a ){
    	activity=a;
    }
  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
