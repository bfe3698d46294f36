/*
 * Dismisses the session-expired notice; the re-login itself is started by UpdatePswdActivity when
 * the notice is shown, not here.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class RelogInDismissListener implements DialogInterface.OnClickListener {
    final  UpdatePswdActivity activity ;
    RelogInDismissListener  (UpdatePswdActivity a ){
    	activity=a;
    }
  @Override public void onClick(DialogInterface dialog, int which) {
	  dialog.dismiss();
  }
}
