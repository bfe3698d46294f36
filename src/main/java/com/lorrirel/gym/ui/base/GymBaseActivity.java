/*
 * Base activity with shared helpers: a blank-response timeout check, network checks, toasts
 * through one static TipsToast reused by every subclass, and a Back key that simply finishes.
 */
package com.lorrirel.gym.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.view.KeyEvent;

import com.cyrevia.app.config.Messages;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.toast.TipsToast;

/**
 * 
 * GYM Activity基类
 * 
 */
public class GymBaseActivity extends Activity {
	
//	方便Activity之间统一提示管理
	public static TipsToast tipsToast;
	
	/**
	 * 判断当前访问是否超时
	 * 
	 * @param netContent 网络访问。
	 * @param dialog 等待响应的Dialog提示框。
	 * @return boolean  是否超时
	 */
	protected boolean isTimeOut(String netContent, ProgressDialog dialog) {
		boolean bool = false;

		// A blank response counts as a timeout: the waiting dialog is dismissed if it is showing,
		// a 2000 ms toast is raised and true is returned.
		if (StringUtils2.isBlank(netContent)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();// 如果超时对话框要消失才行。
			}
			NetworkUtils2.showToast(Messages.connectTimeout,
					getApplicationContext(), 2000);
			return true;
		} else {
			return bool;
		}

	}
	
	/**
	 * 拦截键盘事件，返回键盘
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
				// Back finishes the activity but returns false, so the event is not reported as
				// handled; all other keys get the default handling.
				this.finish();
				return false;
		}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 判断当前网络是否可用。
	 *@return boolean true 正常。false 错误提醒。
	 */
	
	public boolean checkNetwork(){
		return NetworkUtils2.isNetworkAvailable(getApplicationContext());
	}
	
	public void alertNotNet(){
		NetworkUtils2.showToast(Messages.networkError,
				getApplicationContext(),
				1500);
	}
	
	/**
	 * 自定义方法，显示Toast提示文字
	 * 
	 * @param gravity toast文字的位置参数
	 * @param resId 显示的文字id
	 */
	public void showToast(int gravity,int resId){
		if (null != tipsToast) {
			if (Build.VERSION.SDK_INT < 14){
				tipsToast.cancel();
			}
		} else {
			// The toast is created once from the application context and then shared; on SDK below
			// 14 the showing one is cancelled before reuse, and a gravity of -1 keeps the current
			// text gravity.
			tipsToast = TipsToast.makeText(getApplication().getBaseContext(), resId,
					0);
		}
		tipsToast.show();
		if (-1 != gravity){
			tipsToast.setTextGravity(gravity);
		}
		tipsToast.setText(resId);
	}
	
	/**
	 * 自定义方法，显示Toast提示文字
	 * 
	 * @param gravity toast文字的位置参数
	 * @param text 显示的文字
	 */
	public void showToast(int gravity,String text){
		if (null != tipsToast) {
			if (Build.VERSION.SDK_INT < 14){
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(getApplication().getBaseContext(), text,
					0);
		}
		tipsToast.show();
		if (-1 != gravity){
			tipsToast.setTextGravity(gravity);
		}
		tipsToast.setText(text);
	}
	
		
}
