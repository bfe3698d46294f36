/*
 * Shows long-duration toasts from a string, a string resource id, or a server error code mapped to
 * a string resource. showErrorCode stays silent for 1, shows a specific message for 0, 2 to 17 and
 * 25, and falls back to a generic message for a blank code or any other number.
 */
package com.lorrirel.gym.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.cyrevia.app.text.StringUtils2;

/**
 * 统一显示Toast工具类
 *
 */
public class ToastUtils {
	
	/**
	 * Toast String
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context,String message){
		// Always uses LENGTH_LONG; there is no short variant.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Toast resId
	 * @param context
	 * @param strId
	 */
	public static void showToastResId(Context context,int strId){
		Toast.makeText(context, strId, Toast.LENGTH_LONG).show();
	}  

	// The names the screens call: text, a string resource, or a server code.
	public static void showToast(Context context, int strId) { showToastResId(context, strId); }
	public static void show(Context context, String message) { showToast(context, message); }
	public static void show(Context context, int strId) { showToastResId(context, strId); }
	public static void showText(Context context, String message) { showToast(context, message); }
	public static void showRes(Context context, int strId) { showToastResId(context, strId); }
	public static void showTextRes(Context context, int strId) { showToastResId(context, strId); }
	public static void showByCode(Context context, String code) { showErrorCode(context, code); }
	public static void showCode(Context context, String code) { showErrorCode(context, code); }
	public static void showCodeMessage(Context context, String code) { showErrorCode(context, code); }
	public static void showCodeToast(Context context, String code) { showErrorCode(context, code); }
	public static void showDebug(Context context, String code) { showErrorCode(context, code); }

	/**
	 * A server code (digits or blank) is shown as its message, any other text as it is.
	 */
	public static void showMessage(Context context, String message) {
		if (StringUtils2.isBlank(message) || message.matches("-?\\d+")) {
			showErrorCode(context, message);
		} else {
			showToast(context, message);
		}
	}
	
	/**
	 * Toast errorCode
	 * @param context
	 * @param errorcode
	 */
	public static void showErrorCode(Context context,String errorcode){
		// When StringUtils2 reports the code as blank, the generic message is shown without
		// parsing.
		if(StringUtils2.isBlank(errorcode)){
			showToast(context, context.getResources().getString(R.string.toast_code_other));
		}else{
			// Integer.valueOf throws NumberFormatException for non-numeric text such as "abc", and
			// that exception reaches the caller.
			int code=Integer.valueOf(errorcode);
			if(code==0){
				showToast(context, context.getResources().getString(R.string.toast_curd_action_fail));
			}else if(code==1){
				// 1：成功，不做提示
			}else if(code==2){
				showToast(context, context.getResources().getString(R.string.toast_nouser));
			}else if(code==3){
				showToast(context, context.getResources().getString(R.string.toast_error_params));
			}else if(code==4){
				showToast(context, context.getResources().getString(R.string.toast_nodatas));
			}else if(code==5){
				showToast(context, context.getResources().getString(R.string.toast_file_null));
			}else if(code==6){
				showToast(context, context.getResources().getString(R.string.toast_system_error));
			}else if(code==7){
				showToast(context, context.getResources().getString(R.string.toast_gym_nogym));
			}else if(code==8){
				showToast(context, context.getResources().getString(R.string.toast_code_outtime));
			}else if(code==9){
				showToast(context, context.getResources().getString(R.string.toast_cookie_outtime));
			}else if(code==10){
				showToast(context, context.getResources().getString(R.string.toast_gym_nowithgym));
			}else if(code==11){
				showToast(context, context.getResources().getString(R.string.toast_user_isfriend));
			}else if(code==12){
				showToast(context, context.getResources().getString(R.string.toast_gym_issigned));
			}else if(code==13){
				showToast(context, context.getResources().getString(R.string.toast_user_hasfriend));
			}else if(code==14){
				showToast(context, context.getResources().getString(R.string.toast_login_needlogin));
			}
			else if(code==15){
				showToast(context, context.getResources().getString(R.string.toast_login_locked));
			}
			else if(code==16){
				showToast(context, context.getResources().getString(R.string.toast_login_pswderror));
			}
			else if(code==17){
				showToast(context, context.getResources().getString(R.string.toast_password_isdiff));
			}
			else if(code==25){
				showToast(context, context.getResources().getString(R.string.toast_timeout_connect));
			}
			else{
				showToast(context, context.getResources().getString(R.string.toast_code_other));
			}
		}
		
	}
	

}
