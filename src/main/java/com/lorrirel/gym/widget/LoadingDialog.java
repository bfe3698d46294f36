/*
 * A progress dialog that keeps a copy of its last message so callers can read it back.
 */
package com.lorrirel.gym.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度载入框
 */
public class LoadingDialog extends ProgressDialog{

	/**
	 * Set only by updateMessage; calling setMessage directly leaves this value unchanged.
	 */
	private String message;
	
	public LoadingDialog(Context context) {
		super(context);
	}
	
	public String getMessage(){
		return message;
	}
	
	public void updateMessage(String message){
		super.setMessage(message);
		this.message=message;
	}
	
}
