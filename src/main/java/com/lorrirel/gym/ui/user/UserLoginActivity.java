/*
 * Logs the user in by posting the name and password as j_username and j_password to loginUrl
 * through LoginTask, which calls back loginResult. A success parsed by UserParser leads to
 * onLoggedIn, which stores the user and the chat login settings and starts GimLoginTask. The
 * static loadingDialog is shown in login and dismissed by the static reply handler, so login must
 * have created it before any reply arrives.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.UserParser;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.task.GimLoginTask;
import com.lorrirel.gym.ui2.LoginListener;
import com.lorrirel.gym.ui2.LoginTask;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.widget.StatedButton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：账号密码登录服务器，成功后登录即时通讯并进入主界面
 */
public class UserLoginActivity extends SystemGeneralBaseActivity implements View.OnClickListener, LoginListener {

	/**
	 * Static so the static onLoginReply can dismiss it; on success that handler leaves it showing.
	 */
	public static LoadingDialog loadingDialog;

	private String loginUrl = "http://app.example/sport/j_spring_security_check";

	private EditText nameEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		nameEdit = (EditText) findViewById(R.id.edt_name);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		StatedButton loginButton = (StatedButton) findViewById(R.id.sbtn_user_login);
		loginButton.setOnClickListener(this);
		findViewById(R.id.tv_toregister).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_user_login:
			login();
			break;
		case R.id.tv_toregister:
			startActivity(new Intent(context, UserRegisterActivity.class));
			break;
		}
	}

	private void login() {
		String name = nameEdit.getText().toString().trim();
		// The name is trimmed but the password is sent as typed, spaces included.
		String password = passwordEdit.getText().toString();
		// An empty name or password only shows a toast; no request or dialog is started.
		if (name.length() == 0 || password.length() == 0) {
			ToastUtils.showToastResId(context, R.string.username_not_null);
			return;
		}
		if (!checkNetwork()) {
			alertNotNet();
			return;
		}
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loginloading));
		loadingDialog.show();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("j_username", name));
		params.add(new BasicNameValuePair("j_password", password));
		new LoginTask(this, loginUrl, params, context, AppConfig.sessionCookieName, application).execute();
	}

	@Override
	public void loginResult(String result) {
		// The password is read again from the field when the reply arrives, not taken from the
		// request.
		onLoginReply(this, result, passwordEdit.getText().toString());
	}

	/**
	 * 登录或注册的回复：成功则保存用户并登录即时通讯，失败则提示
	 */
	static void onLoginReply(SystemGeneralBaseActivity activity, String result, String password) {
		UserParser parser = new UserParser(result);
		try {
			// result is checked first, so a null reply never reaches isSuccess here.
			if (result != null && parser.isSuccess()) {
				onLoggedIn(activity, parser.parseUserSummary(), password);
				return;
			}
		} catch (JSONException e) {
			// After a JSONException and its system-error toast, the code below still dismisses the
			// dialog.
			ToastUtils.showToastResId(activity, R.string.toast_system_error);
		}
		loadingDialog.dismiss();
		// A null reply counts as no network; a non-null reply that fails shows the server's code
		// through showErrorCode.
		if (result == null) {
			activity.alertNotNet();
		} else if (!parser.isSuccess()) {
			ToastUtils.showErrorCode(activity, parser.getValue("code"));
		}
	}

	/**
	 * 保存登录用户与即时通讯账号，然后登录即时通讯
	 */
	static void onLoggedIn(SystemGeneralBaseActivity activity, User user, String password) {
		// The password is set on the user before saveLoginToken stores it, and the same password
		// goes into the chat login config saved before GimLoginTask starts.
		user.setPassword(password);
		activity.application.saveLoginToken(user, user.getNotice(), true);
		LoginConfig loginConfig = activity.application.getLoginConfig();
		loginConfig.setUsername(user.getLogin_name());
		loginConfig.setPassword(password);
		activity.application.saveLoginConfig(loginConfig);
		new GimLoginTask(activity, activity, loginConfig, activity.application, false).execute();
	}
}
