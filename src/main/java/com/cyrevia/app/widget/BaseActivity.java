/*
 * Base activity with helpers its subclasses share: a blank-response timeout check, network and
 * Wi-Fi checks, a process-importance test and an icon-and-text toast. The back key finishes the
 * activity. Both showToast overloads use one static TipsToast, which is created on first use and
 * reused after that.
 */
package com.cyrevia.app.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cyrevia.app.config.Messages;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.toast.TipsToast;

import java.util.List;

/**
 * 所有Activity的基类，
 * 
 */

public class BaseActivity extends Activity {
	/**
	 * Blank json is treated as a timed-out request. It returns true after dismissing the dialog,
	 * if it is given and showing, and then shows the timeout message. Non-blank json returns false
	 * and changes nothing.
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
	/**
	 * 检查是否连接Wifi
	 * @return true 连接Wifi；false 未连接Wifi
	 */
    public boolean isWifi(){
    	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Only the Wi-Fi network is queried, so this is true whenever Wi-Fi is connected,
    	// whichever network is the active one.
    	NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	if(activeNetInfo != null && activeNetInfo.isConnected()){
    		return true;
    	}
    	return false;
    }

    /**
     * Only the process named after this package is checked, and only exactly IMPORTANCE_BACKGROUND
     * counts; any other level, or no matching entry, returns false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }
    /**一次只显示一个 toas
     * */
	public static TipsToast tipsToast;
    /**resid版本*/
    public void showToast(int tipsIcoId,int messageId) {
		// An existing toast is cancelled only below API 14. Otherwise it is shown again with its
		// icon and text replaced.
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(getApplication().getBaseContext(),
					messageId, Toast.LENGTH_SHORT);
		}
        tipsToast.show();
		// A tipsIcoId of -1 leaves the current icon unchanged.
		if(tipsIcoId != -1){
			tipsToast.setIcon(tipsIcoId);
		}
        tipsToast.setText(messageId);
    }

    /**String 版本*/
    public void showToast(int tipsIcoId,String message) {
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(getApplication().getBaseContext(),
					message, Toast.LENGTH_SHORT);
		}
        tipsToast.show();
		if(tipsIcoId != -1){
			tipsToast.setIcon(tipsIcoId);
		}
        tipsToast.setText(message);
    }
}
