/*
 * Lets a logged-in user change their password. onCreate loads the stored user and prepares a
 * loading dialog; the update button hides the keyboard, then submitUpdate checks the network and
 * validateInput checks the fields before posting uid, new and old password through an
 * HttpRequestTask. The task answers through onKeyValue, which closes the loading dialog and, based
 * on the response code, asks for a new login, reports success and stores the new password, or
 * reports failure.
 */
package com.lorrirel.gym.ui.sys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.HttpRequestTask;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdatePswdActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, OnKeyValueListener {
	
	private Context context;
	
	private LoadingDialog loadingDialog;

	private TextView titleView;

	private CustomEditText oldPasswordEdit;
	private CustomEditText newPasswordEdit;
	private CustomEditText renewPasswordEdit;

	private StatedButton backButton;

	private View updateButton;

	private LinearLayout parentLayout;

	private String title = "修改密码";

	private String updateUrl = "https://fitness-club.example/sport/androidUser/passwordUpdate.do";

	/**
	 * Replaced in onCreate by the stored user, whose uid is sent and whose password the
	 * old-password check compares against.
	 */
	private User user = new User();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_updatepswd);
		context = this;
		user = application.getUserPrefs();
		// Created once here and reused for every submit; onDestroy dismisses it so it does not
		// outlive the activity's window.
		loadingDialog = CacheUtils.createTipDialog(context,
				getString(R.string.data_submitloading));
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("WrongViewCast")
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title resource is used as a format pattern that receives this screen's name.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), title)));
		oldPasswordEdit = (CustomEditText) findViewById(R.id.edt_update_old);
		newPasswordEdit = (CustomEditText) findViewById(R.id.edt_update_new);
		renewPasswordEdit = (CustomEditText) findViewById(R.id.edt_update_renew);
		backButton = (StatedButton) findViewById(R.id.sbtn_navback);
		updateButton = findViewById(R.id.sbtn_update_pswd);
		backButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		parentLayout.setOnClickListener(this);
	}

	/**
	 * 按钮点击事件监听接口
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbtn_navback:
			// peekDecorView may return null, so the keyboard is hidden only when a decor view
			// exists.
			View focusView = getWindow().peekDecorView();
			if (null != focusView) {
				InputMethodManager inputMethodManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						focusView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		case R.id.ll_parent:
			// Tapping empty layout area just hides the keyboard.
			closeInputMethod(parentLayout);
			break;
		case R.id.sbtn_update_pswd:
			closeInputMethod(parentLayout);
			submitUpdate();
			break;
		default:
			break;
		}
	}

	private void submitUpdate() {
		// Without a network only alertNotNet runs; nothing is validated or sent.
		if (checkNetwork()) {
			if(validateInput()) {
				// The isShowing check avoids a second show call while an earlier submit is still
				// pending.
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				BasicNameValuePair uid = new BasicNameValuePair("uid",user.getUid());
				// Field texts are sent untrimmed; e.g. " abc123" is validated as "abc123" but sent
				// with its leading space.
				BasicNameValuePair newPassword = new BasicNameValuePair("newPassword",newPasswordEdit.getText().toString());
				BasicNameValuePair oldPassword = new BasicNameValuePair("oldPassword",oldPasswordEdit.getText().toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(uid);
				params.add(newPassword);
				params.add(oldPassword);
				// Passing this as the OnKeyValueListener routes the response to onKeyValue on this
				// activity.
				new HttpRequestTask(
						this, updateUrl, null,
						"post", params, false, context, "JSESSIONID",
						application).execute();
			}
		} else {
			alertNotNet();
		}
	}
	
	/**
	 * 验证用户所输入的信息是否符合规定
	 */
	private boolean validateInput() {
		// Checks run in a fixed order and stop at the first failure, which shows one toast and
		// focuses that field; only when all pass does this return true.
		boolean success = false;
		if (oldPasswordEdit.getText().toString().trim().length() == 0) {
			ToastUtils.showToast(context, "请输入旧密码");
			oldPasswordEdit.requestFocus();
		} else if (!oldPasswordEdit.getText().toString().trim().equals(user.getPassword())) {
			ToastUtils.showToast(context, "输入的旧密码错误");
			oldPasswordEdit.requestFocus();
			oldPasswordEdit.setSelectAllOnFocus(true);
		} else if (newPasswordEdit.getText().toString().trim().length() == 0) {
			ToastUtils.showToast(context, "请输入新密码");
			newPasswordEdit.requestFocus();
		}else if (renewPasswordEdit.getText().toString().trim().length() == 0) {
			ToastUtils.showToast(context, "请输入确认密码");
			renewPasswordEdit.requestFocus();
		} else if (newPasswordEdit.getText().toString().trim().length() < 6) {
			ToastUtils.showToast(context, "密码不小于6位或超过16位");
			newPasswordEdit.requestFocus();
			newPasswordEdit.setSelectAllOnFocus(true);
		} else if (!renewPasswordEdit.getText().toString().trim().equals(newPasswordEdit.getText().toString().trim())) {
			ToastUtils.showToast(context, "两次输入的密码不一致");
			newPasswordEdit.requestFocus();
			newPasswordEdit.setSelectAllOnFocus(true);
		} else {
			success = true;
		}
		return success;
	}

	/**
	 * 数据处理回调
	 */
	@Override
	public void onKeyValue(String result, String tag) {
		// The loading dialog is closed first, whatever the result.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse resp = new JsonResponse(result);
		resp = new JsonResponse(result);
		resp.getRet();
		String code = resp.getValue("code");
		// A successful response with code 14 means the login expired: the notice is shown and
		// reLogin starts at once, without waiting for the button.
		if(resp.isSuccess() && resp.getValue("code").equals(String.valueOf(14))){
			new AlertDialog.Builder(this).setMessage("登录过期，将重新登录").setPositiveButton("确定", new RelogInDismissListener(this)).create().show();
			reLogin(context, application);
		}else{
			// Both dialogs are built up front, but only one is shown.
			Dialog dialog = new AlertDialog.Builder(this).setMessage("修改成功，请妥善保存您的新密码！").setPositiveButton("确定", new PasswordSuccessDismissListener(this)).create();
			Dialog dialog2 = new AlertDialog.Builder(this).setMessage("服务器返回失败！").setPositiveButton("确定", new PasswordFailDismissListener(this)).create();
			// Only the code decides here: 1 or 17 counts as success even when isSuccess was false,
			// and every other code shows the failure message.
			if("1".equals(code) || "17".equals(code)){
				dialog.show();
				// The stored password changes only after this success code, using the untrimmed
				// field text.
				application.updatePassword(newPasswordEdit.getText().toString());
			} else {
				dialog2.show();
			}
		}
	}
	

	}
