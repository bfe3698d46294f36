/*
 * Replaces Back with an exit confirmation dialog; Yes finishes the activity, and No only closes
 * the dialog.
 */
package com.lorrirel.gym.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrirel.gym.R;

/**
 * 应用拦截返回键及系统退出
 * 
 */
public class MenuAndExitBaseActivity extends SystemGeneralBaseActivity {

	/** 退出系统 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is built on getParent(), the activity that embeds this one, not on this
			// activity itself.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
			alertDialog.setMessage(getString(R.string.dialog_exit_app_message));
			alertDialog.setPositiveButton(R.string.dialog_exit_app_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									finish();
								}
							});
			alertDialog.setNegativeButton(R.string.dialog_exit_app_no, null);
			alertDialog.create().show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
