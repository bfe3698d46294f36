/*
 * Lets the user set an account login name and password, pre-filling the name field from the
 * launching intent when its "type" extra is "loginName2". After the update button is pressed, the
 * inputs are validated and posted as a form to the login-name endpoint through an HttpRequestTask,
 * which reports back to this activity through onKeyValue. When the server returns code "1", the
 * activity sends the new name back to its caller as a result intent, stores the name and password
 * in the application object, and finishes. The back button also returns a result, carrying either
 * the edited name or the original one from the intent.
 */
package com.lorrirel.gym.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.HttpRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 设置我的账号
 *
 */

public class UpdateMyAccountActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnKeyValueListener {

	private Context context;

	private StatedButton navBackButton, updateButton;
	private TextView titleView;
	private CustomEditText accountInput, passwordInput, repasswordInput;

	private LinearLayout parentLayout;
	private String pageTitle = "设置账号";

	private LoadingDialog loadingDialog;
	// 创建登录名地址
	private String createLoginNameUrl = "https://service.example/sport/androidUser/createLoginName2.do";

	/**
	 * Both extras are read once in onCreate: the type selects the account field, and the params
	 * value is the current name, which is also echoed back in every result intent.
	 */
	private String requestType;
	private String requestParams;

	/**
	 * The default instance is replaced in onCreate with the user held by the application.
	 */
	private User currentUser = new User();
	// 登录名
	private String loginName;

	// loginName是否修改了
	private boolean loginNameChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);

		context = this;
		// Both extras must be set before fillAccountField runs, since it calls equals on the type.
		requestType = getIntent().getStringExtra("type");
		requestParams = getIntent().getStringExtra("params");

		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));

		// 初始化当前用户
		currentUser = application.getUserPrefs();

		initViews();
		fillAccountField(requestType);
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();

		super.onDestroy();
	}

	private void fillAccountField(String whichOne) {
		// Only type "loginName2" pre-fills the field; for any other type the account field starts
		// empty.
		if (whichOne.equals("loginName2"))
			accountInput.setText(requestParams);
	}

	@SuppressLint("StringFormatMatches")
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), pageTitle)));

		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		updateButton = (StatedButton) findViewById(R.id.sbtn_update);

		navBackButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);

		accountInput = (CustomEditText) findViewById(R.id.cedt_account);
		passwordInput = (CustomEditText) findViewById(R.id.cedt_password);
		repasswordInput = (CustomEditText) findViewById(R.id.cedt_repassword);

		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		parentLayout.setOnClickListener(this);
	}

	private void submitUpdate() {
		if (checkNetwork()) {
			// 加载
			loadingDialog = CacheUtils.createTipDialog(context, getString(R.string.data_submitloading));
			if (!loadingDialog.isShowing())
				loadingDialog.show();

			// The untrimmed field text is sent, although validateInput trims before checking, so "
			// bob " is posted with its spaces.
			BasicNameValuePair loginName = new BasicNameValuePair("loginName2", accountInput.getText()
					.toString());
			BasicNameValuePair password = new BasicNameValuePair("password", passwordInput.getText()
					.toString());

			List postParams = new ArrayList();
			postParams.add(loginName);
			postParams.add(password);

			// 执行任务
			new HttpRequestTask(this, createLoginNameUrl, null, "post", postParams, false, context,
					"JSESSIONID", application).execute();
		} else {
			alertNotNet();
		}
	}

	/**
	 * Sets the loginName field as a side effect, which the back handler reads afterwards. For any
	 * type other than "loginName2" the field is left unchanged, so it is still null unless an
	 * earlier call or response set it.
	 */
	public String getLoginName(String whichOne) {
		if (whichOne.equals("loginName2")) {
			if (loginNameChanged) {
				loginName = accountInput.getText().toString();
			} else {
				loginName = requestParams;
			}
		}

		return loginName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_parent:
			closeInputMethod(parentLayout);
			break;

		case R.id.sbtn_navback:
			closeInputMethod(parentLayout);
			Intent intent = new Intent();
			// The return value is ignored here because getLoginName has already stored it in
			// loginName.
			getLoginName(requestType);
			intent.putExtra("content", loginName);
			intent.putExtra("params", requestParams);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case R.id.sbtn_update:
			closeInputMethod(parentLayout);
			if (validateInput())
				submitUpdate();
			break;

		default:
			break;
		}
	}

	private boolean validateInput() {
		// The checks run in order and stop at the first failure, which focuses the field at fault.
		// A trimmed password of "12345" fails the length check, while "123456" passes it. No upper
		// limit is checked here.
		if (accountInput.getText().toString().trim().length() == 0) {
			Toast.makeText(context, "账号未填写", Toast.LENGTH_SHORT).show();
			accountInput.requestFocus();
		} else if (passwordInput.getText().toString().trim().length() == 0) {
			Toast.makeText(context, "密码未填写", Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
		} else if (passwordInput.getText().toString().trim().length() < 6) {
			Toast.makeText(context, "密码不小于6位或超过16位", Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
			passwordInput.setSelectAllOnFocus(true);
		} else if (!repasswordInput.getText().toString().trim()
				.equals(passwordInput.getText().toString().trim())) {
			Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
			passwordInput.setSelectAllOnFocus(true);
		} else {
			return true;
		}

		return false;
	}

	@Override
	public void onKeyValue(String responseText, String tag) {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();

		JsonResponse jr = new JsonResponse(responseText);
		// A "no" ret is handled before any code lookup; code 14 on a successful response means the
		// session must be renewed through reLogin.
		if ("no".equalsIgnoreCase(jr.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (jr.isSuccess() && jr.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else if (!NetworkUtils2.isNetworkAvailable(this)) {
			Toast.makeText(this, Messages.NO_NETWORK, Toast.LENGTH_SHORT).show();
		} else {
			final JsonResponse result = new JsonResponse(responseText);

			if (result.isSuccess()) {
				// Only code "1" counts as success; any other code, or a response that is not a
				// success, shows the same failure toast.
				if (result.getValue("code").equals(String.valueOf(1))) {

					loginNameChanged = true;

					Intent intent = new Intent();
					loginName = accountInput.getText().toString();
					intent.putExtra("content", loginName);
					intent.putExtra("params", requestParams);
					setResult(Activity.RESULT_OK, intent);

					// The application copy is updated before finish so the new name and password
					// remain available after this activity closes.
					application.updateLoginName2(accountInput.getText().toString(), passwordInput
							.getText().toString());
					finish();
				} else {
					Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
			}

		}
	}

}
