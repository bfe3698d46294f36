/*
 * ListActivity counterpart of the activity base. It provides a blank-response timeout check that
 * dismisses a showing progress dialog, a back key that finishes the activity, a connectivity check
 * and a network-error message.
 */
package com.cyrevia.app.widget;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import com.cyrevia.app.config.Messages;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;

/**
 * 所有ListActivity的基类
 *
 */
public class BaseListActivity extends ListActivity  {

	/**
	 * Blank json means a timed-out request: it returns true after closing a showing dialog and
	 * showing the timeout message. Otherwise it returns false and nothing changes.
	 */
	protected boolean isTimeOut(String json , ProgressDialog dialog){
		if (StringUtils2.isBlank(json)) {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			NetworkUtils2.showToast(Messages.connectTimeout,
					getApplicationContext(), 2000);
			return true;
		}
		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 检查网络连接
     */
    public boolean checkNetwork(){
        return NetworkUtils2.isNetworkConnected(getApplicationContext());
    }
    /**
     * 提示网络异常
     */
    public void alertNotNet(){
    	NetworkUtils2.showToast(Messages.networkError,
				getApplicationContext(), 1500);
    }
}
