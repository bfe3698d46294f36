/*
 * Confirm handler for logout on the settings screen: it puts up a progress dialog, then starts the
 * activity's inner LogoutTask.
 */
package com.lorrirel.gym.ui.sys;

import android.content.DialogInterface;

import com.lorrirel.gym.dialog.CacheUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final  SetActivity activity ;
    LogoutConfirmListener  (SetActivity a ){
    	activity=a;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
      // A new tip dialog is created on every click and stored in the activity's field, replacing
      // any earlier one.
      activity.loadingDialog = CacheUtils.createTipDialog(activity.context,
          "正在退出");
      if (!activity.loadingDialog.isShowing()) {
    	  activity.loadingDialog.show();
      }
      activity. new LogoutTask().execute();
    }
  }
