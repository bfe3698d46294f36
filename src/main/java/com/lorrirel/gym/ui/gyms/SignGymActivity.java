/*
 * Gym check-in screen. On creation it asks the server whether the user has already signed today,
 * and the sign button posts the entered code. Both requests go through FormRequestTask with this
 * activity as the OnKeyValueListener, tagged "isSign" or "sign", and onKeyValue turns each reply
 * into a toast or a result dialog. loadingDialog is shown before each request and dismissed when a
 * reply arrives. Each kind of result dialog binds its own listener class to the confirm button.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健身房签到
 */
public class SignGymActivity extends SystemGeneralBaseActivity implements View.OnClickListener,OnKeyValueListener {

	Context context;
	
	private TextView												titleView;
	private StatedButton											navBackButton;
	private CustomEditText											signCodeEdit;
	private StatedButton											signButton;

	
	private LoadingDialog loadingDialog;
	
	private String													signText							= "签到";
	private String													signUpdateUrl						= "http://fitness.example/sport/androidSign/signUpdate.do";
	private String													isSignTodayUrl                      = "http://fitness.example/sport/androidSign/isSignToday.do";
	
	/**
	 * Replaced in onCreate by the stored user prefs; its uid goes into every request.
	 */
	private User													user								= new User();

	
	/**
	 * These five values pick the message and button listener in showResultDialog. They are
	 * compile-time constants, which is what lets the switch use them as case labels.
	 */
	private final int												alreadySignedType					= 1;																			//已签到类型
	private final int												signSuccessType						= 2;																			//签到成功类型
	private final int												notInGymType						= 3;																			//未加入健身房类型
	private final int												invalidCodeType						= 4;
	private final int												expiredCodeType						= 5;

	View decorView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gym_sign);

		context = this;
		
		// The user must be loaded before checkSignToday runs, because the request reads its uid.
		user = application.getUserPrefs();

		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));

		// Kept so closeInputMethod can hide the keyboard when the back button is pressed.
		decorView = getWindow().peekDecorView();
		
		initViews();

		// Runs after initViews and after the dialog is created, because the request path shows
		// loadingDialog.
		checkSignToday();
	}

	private void checkSignToday() {
		// Without a network the check is skipped and no loading dialog appears.
		if (!checkNetwork()) {
			alertNotNet();
			return;
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		NameValuePair	isStarnameValuePair	= new BasicNameValuePair("uid", user.getUid());

		List<NameValuePair> isStarparams = new ArrayList<NameValuePair>();
		isStarparams.add(isStarnameValuePair);
		
		// The "isSign" tag routes the reply to the first branch of onKeyValue.
		new FormRequestTask(this, isSignTodayUrl, null, "isSign", isStarparams, false, context,
				"JSESSIONID", application).execute();

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		// The inner format fills the title template with signText.
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), signText)));

		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		signCodeEdit = (CustomEditText) findViewById(R.id.cedt_signcode);

		signButton = (StatedButton) findViewById(R.id.sbtn_sign);
		signButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Dismissed here so the dialog does not outlive the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Back hides the keyboard before finishing; sign submits only when the code field is not
		// blank.
		switch (v.getId()) {
			case R.id.sbtn_navback: {
				closeInputMethod(decorView);
				finish();
				break;
			}
			case R.id.sbtn_sign: {
				/* 验证通过 */
				if (validateSignCode()) {
					submitSign();
				}

				break;
			}

		}
	}

	/** 签到提交 */
	private void submitSign() {
		// A new dialog with the submit message replaces the field, so it is this one that
		// onKeyValue later dismisses.
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		if (!checkNetwork()) {
			alertNotNet();
			return;
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		NameValuePair uidNameValuePair = new BasicNameValuePair("uid", user.getUid());
		// The code is sent as typed; only the validation step trims it.
		NameValuePair signCodeNameValuePair = new BasicNameValuePair("signCode", signCodeEdit.getText().toString());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(uidNameValuePair);
		params.add(signCodeNameValuePair);

		// The "sign" tag routes the reply to the second branch of onKeyValue.
		new FormRequestTask(this, signUpdateUrl, null, "sign", params, false, context, "JSESSIONID", application).execute();

	}

	private boolean validateSignCode() {
		boolean result = false;

		// Whitespace-only input counts as empty: "  " fails, shows a toast and returns focus to
		// the field.
		if (signCodeEdit.getText().toString().trim().length() == 0) {
			/* 签到码未填写 */
			Toast.makeText(context, "签到码未填写", Toast.LENGTH_SHORT).show();
			signCodeEdit.requestFocus();
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public void onKeyValue(String json, String tag) {
		String	ret = null;

		// Dismissed first so that every reply path, including re-login and the no-network alert,
		// leaves no spinner showing.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// A successful reply carrying code 14 takes priority over both tags and leads only to
		// re-login.
		JsonResponse jr = new JsonResponse(json);
		
		/** 重新登录 */
		if (jr.isSuccess() && jr.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else if (checkNetwork()) {
			GymDataParser parser = new GymDataParser(json);
			String	code = parser.getValue("code");

			if (tag.equals("isSign")) {
				// For the daily check, only ret "no" is acted on, by opening the not-in-gym
				// dialog; any other ret toasts the reply's code value.
				if ("no".equalsIgnoreCase(jr.getRet())) {
					showResultDialog(notInGymType);
				} else {
					ToastUtils.showMessage(context, code);
				}
			} else if (tag.equals("sign")) {
				String	resultCode;
				// If parsing fails, resultCode becomes null and ret stays null, so the chain below
				// falls through to the invalid-code dialog.
				try {
					JSONObject jsonObject = NetworkUtils2.parseJson(json);
					resultCode = jsonObject.getString("code");
					ret = jsonObject.getString("ret");
				} catch (JSONException e) {
					e.printStackTrace();
					resultCode = null;
				}

				// ret "yes" wins whatever the code is. Otherwise codes 10, 12, 8 and 9 map to
				// not-in-gym, already-signed, invalid and expired, and any other code maps to
				// invalid.
				if ("yes".equals(ret)) {
					showResultDialog(signSuccessType);
				} else {
					if ("10".equals(resultCode)) {
						showResultDialog(notInGymType);
					} else if ("12".equals(resultCode)) {
						showResultDialog(alreadySignedType);
					} else if ("8".equals(resultCode)) {
						showResultDialog(invalidCodeType);
					} else if ("9".equals(resultCode)) {
						showResultDialog(expiredCodeType);
					} else {
						showResultDialog(invalidCodeType);
					}

				}
			}
		} else {
			alertNotNet();
		}
	}

	/** 显示签到结果Dialog */
	protected void showResultDialog(int type) {

		// A new builder is made on each call, so every result opens a fresh dialog.
		AlertDialog.Builder finalDialog = new AlertDialog.Builder(SignGymActivity.this);
		getWindow().peekDecorView();

		finalDialog.setTitle("温馨提示");

		// A type outside the five constants leaves only the title, with no message and no button.
		switch (type) {
			case alreadySignedType: {
				finalDialog.setMessage("您今天已经签到,不能再次签到!");
				// Each type binds a different listener class to the confirm button, so changing
				// what confirm does means editing that class.
				finalDialog.setPositiveButton("确定", new SignGymDialogListener(this));
				break;
			}
			case signSuccessType: {
				finalDialog.setMessage("您今天已经签到成功!");
				finalDialog.setPositiveButton("确定", new SignGymCloseListener(this));
				break;
			}
			case notInGymType: {
				finalDialog.setMessage("您目前未加入任何健身房，请到健身房前台申请加入！");
				finalDialog.setPositiveButton("确定", new SignGymExitListener(this));
				break;
			}
			case invalidCodeType: {
				finalDialog.setMessage("您的签到码无效，请到健身房前台重新索要签到码。");
				finalDialog.setPositiveButton("确定", new SignGymDialogDismissListener(this));

				break;

			}
			case expiredCodeType: {
				finalDialog.setMessage("您的签到码已过时，请到健身房前台重新索要签到码。");
				finalDialog.setPositiveButton("确定", new SignGymDialogCancelListener(this));
				break;

			}
		}

		finalDialog.create().show();

	}

}
