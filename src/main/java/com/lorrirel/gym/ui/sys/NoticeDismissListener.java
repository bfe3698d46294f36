/*
 * Dialog button handler on the notice settings screen that only dismisses the dialog it was
 * clicked in.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnClickListener {
    final  NoticeSetActivity activity ;
    NoticeDismissListener  (NoticeSetActivity a ){
    	activity=a;
    }
  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
