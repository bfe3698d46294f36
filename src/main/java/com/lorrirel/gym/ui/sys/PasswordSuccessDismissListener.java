/*
 * Dialog button handler for the password screen's success message; it only dismisses the dialog
 * and keeps the activity open.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class PasswordSuccessDismissListener implements DialogInterface.OnClickListener {
    final  UpdatePswdActivity activity ;
    PasswordSuccessDismissListener  (UpdatePswdActivity a ){
    	activity=a;
    }
  @Override public void onClick(DialogInterface dialog, int which) {
	  	 
	  dialog.dismiss();
  }
}
