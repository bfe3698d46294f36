/*
 * Sends a login request off the UI thread and reports the response to a LoginListener on the UI
 * thread. login runs ParamRequestUtils.request in the background only when account is not blank
 * and keeps the response in the result field. onPostExecute then passes that field to the
 * listener.
 */
package com.lorrirel.gym.ui2;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.text.ParamRequestUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.util.List;

import org.apache.http.NameValuePair;

public class LoginTask extends AsyncTask<Void, Void, String[]>{
	
	private Context context;

	private String account;
	private String key;

	private LoginListener listener;
	private SystemApplication app;

	private List<NameValuePair> params;

	private String result;

	
	@Override
	protected String[] doInBackground(Void... params) {
		return login(params);
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		onLoginResult(result);
	}
	
	public LoginTask(LoginListener listener, String account, List<NameValuePair> params, Context context, String key, SystemApplication app) {
		this.account = account;
		this.listener = listener;
		this.params = params;
		this.context = context;
		this.key = key;
		this.app = app;
	}

	protected String[] login(Void ... none) {
		if(StringUtils2.isNotBlank(account)) {
			result = ParamRequestUtils.request(account, params, context, app, key);
		}
		// The returned array is null. The response reaches the listener through the result field,
		// which stays null when account is blank.
		return null;
	}

	protected void onLoginResult(String[] result) {
		listener.loginResult(this.result);
		super.onPostExecute(result);
	}
}
