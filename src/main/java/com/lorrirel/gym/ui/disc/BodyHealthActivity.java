/*
 * Shows five body measurements (weight, height, bust, waist, hips), lets the user edit them one at
 * a time and posts them to the server. onCreate reads an optional existing record and uid from the
 * launching intent, and initViews fills the five text views. Tapping a row opens
 * BodyHealthEditActivity for that value, and onActivityResult writes the returned text back
 * through setFieldValue, keyed by request code. The submit button posts all five texts through
 * FormRequestTask, and onKeyValue handles the reply, closing the loading dialog and finishing the
 * screen on success.
 */
package com.lorrirel.gym.ui.disc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.BodyInfo2;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用来编辑人体健康的五项数据
 */
public class BodyHealthActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnKeyValueListener {
	private String pageTitle = "数据编辑";
	/**
	 * Both submit variants post to this one address; they differ only in whether an id parameter
	 * is included.
	 */
	private String submitUrl = "http://fitness.example/sport/androidBodyInfo/bodyInfoUpdate.do";
	private Context context;
	private TextView titleView;
	private StatedButton navBackButton;
	private View submitButton;
	private TextView weightView, heightView, bustView, waistView, hipsView;
	private StatedLinearLayout weightLayout, heightLayout, bustLayout, waistLayout, hipsLayout;
	/**
	 * Replaced in onCreate by the intent extra, which may be null, so initViews and the submit
	 * path both check for null.
	 */
	private BodyInfo2 bodyInfo = new BodyInfo2();
	private String uid;
	/**
	 * Replaced in onCreate by the stored user; its uid is what gets posted, not the uid field
	 * below.
	 */
	private User user = new User();
	private LoadingDialog loadingDialog;

	/**
	 * These codes must stay distinct, because setFieldValue picks the target view by comparing
	 * against them in order; for example, a result with code 4 fills the waist view.
	 */
	public int heightRequestCode = 1;
	public int weightRequestCode = 2;
	public int bustRequestCode = 3;
	public int waistRequestCode = 4;
	public int hipsRequestCode = 5;

	/**
	 * Keys put on the edit intent: the measurement name and the current text of that row.
	 */
	public String EXTRA_TYPE = "type";
	public String EXTRA_PARAMS = "params";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_health_detail);
		context = this;
		// 创建提交时的等待提示框
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		user = application.getUserPrefs();
		// The extra's key says BodyInfo, but the value is cast to BodyInfo2; if the extra is
		// absent, bodyInfo stays null.
		bodyInfo = (BodyInfo2) getIntent().getSerializableExtra("com.lorrirel.gym.beans.BodyInfo");
		// A non-null uid here switches submit to the variant that also sends the record id.
		uid = getIntent().getStringExtra("uid");
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title resource is used as a format pattern, with pageTitle as its argument.
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), this.pageTitle)));
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		submitButton = this.findViewById(R.id.sbtn_health_submit);
		submitButton.setOnClickListener(this);
		weightView = (TextView) findViewById(R.id.tv_weight);
		heightView = (TextView) findViewById(R.id.tv_height);
		bustView = (TextView) findViewById(R.id.tv_bust);
		waistView = (TextView) findViewById(R.id.tv_waist);
		hipsView = (TextView) findViewById(R.id.tv_hips);
		weightLayout = (StatedLinearLayout) findViewById(R.id.sll_health_weight);
		heightLayout = (StatedLinearLayout) findViewById(R.id.sll_health_height);
		bustLayout = (StatedLinearLayout) findViewById(R.id.sll_health_bust);
		waistLayout = (StatedLinearLayout) findViewById(R.id.sll_health_waist);
		hipsLayout = (StatedLinearLayout) findViewById(R.id.sll_health_hips);
		weightLayout.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		bustLayout.setOnClickListener(this);
		waistLayout.setOnClickListener(this);
		hipsLayout.setOnClickListener(this);
		// With no record, every row starts empty, and the submit check treats an empty row as
		// unfilled.
		if (bodyInfo == null) {
			weightView.setText("");
			heightView.setText("");
			bustView.setText("");
			waistView.setText("");
			hipsView.setText("");
		} else {
			weightView.setText(bodyInfo.getWeight());
			heightView.setText(bodyInfo.getHeight());
			bustView.setText(bodyInfo.getBust());
			waistView.setText(bodyInfo.getWaist());
			hipsView.setText(bodyInfo.getHip());
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops a dialog that is still showing from outliving the activity's
		// window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// One intent is built on every click, although only the five row cases use it.
		Intent intent = new Intent(context, BodyHealthEditActivity.class);
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sll_health_height:
			// The type string for hips is "hips", while the posted parameter is named "hip".
			intent.putExtra(EXTRA_TYPE, "height");
			intent.putExtra(EXTRA_PARAMS, heightView.getText().toString());
			startActivityForResult(intent, heightRequestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sll_health_weight:
			intent.putExtra(EXTRA_TYPE, "weight");
			intent.putExtra(EXTRA_PARAMS, weightView.getText().toString());
			startActivityForResult(intent, weightRequestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sll_health_bust:
			intent.putExtra(EXTRA_TYPE, "bust");
			intent.putExtra(EXTRA_PARAMS, bustView.getText().toString());
			startActivityForResult(intent, bustRequestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sll_health_waist:
			intent.putExtra(EXTRA_TYPE, "waist");
			intent.putExtra(EXTRA_PARAMS, waistView.getText().toString());
			startActivityForResult(intent, waistRequestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sll_health_hips:
			intent.putExtra(EXTRA_TYPE, "hips");
			intent.putExtra(EXTRA_PARAMS, hipsView.getText().toString());
			startActivityForResult(intent, hipsRequestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sbtn_health_submit:
			FormRequestTask formRequestTask;
			// checkNetwork and alertNotNet come from the base class; without a connection, nothing
			// is posted.
			if (checkNetwork()) {
				// id stays null when no record was passed in.
				String id = null;
				if (bodyInfo != null)
					id = bodyInfo.getId();
				// The form is rejected only when all five texts are empty; one filled value is
				// enough, and the empty ones are still sent as empty strings.
				if (heightView.getText().toString().equals("") && weightView.getText().toString().equals("")
						&& bustView.getText().toString().equals("") && waistView.getText().toString().equals("")
						&& hipsView.getText().toString().equals("")) {
					Toast.makeText(context, "请至少填写一项数据！", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is dismissed in onKeyValue once a response arrives.
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					// Without a uid extra, the request carries six fields and no record id.
					if (uid == null) {
						NameValuePair nameValuePair1 = new BasicNameValuePair("uid", user.getUid());
						NameValuePair nameValuePair2 = new BasicNameValuePair("height", heightView.getText()
								.toString());
						NameValuePair nameValuePair3 = new BasicNameValuePair("weight", weightView.getText()
								.toString());
						NameValuePair nameValuePair4 = new BasicNameValuePair("bust", bustView.getText().toString());
						NameValuePair nameValuePair5 = new BasicNameValuePair("waist", waistView.getText().toString());
						NameValuePair nameValuePair6 = new BasicNameValuePair("hip", hipsView.getText().toString());
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						list.add(nameValuePair1);
						list.add(nameValuePair2);
						list.add(nameValuePair3);
						list.add(nameValuePair4);
						list.add(nameValuePair5);
						list.add(nameValuePair6);
						// This activity is passed as the OnKeyValueListener, so the reply is
						// handled in onKeyValue.
						formRequestTask = new FormRequestTask(this, submitUrl, null, "post", list, false, context,
								"JSESSIONID", application);
						formRequestTask.execute();
					} else {
						// With a uid extra, the same six fields are sent plus the record id.
						NameValuePair nameValuePair1 = new BasicNameValuePair("uid", user.getUid());
						NameValuePair nameValuePair2 = new BasicNameValuePair("height", heightView.getText()
								.toString());
						NameValuePair nameValuePair3 = new BasicNameValuePair("weight", weightView.getText()
								.toString());
						NameValuePair nameValuePair4 = new BasicNameValuePair("bust", bustView.getText().toString());
						NameValuePair nameValuePair5 = new BasicNameValuePair("waist", waistView.getText().toString());
						NameValuePair nameValuePair6 = new BasicNameValuePair("hip", hipsView.getText().toString());
						NameValuePair nameValuePair7 = new BasicNameValuePair("id", id);
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						list.add(nameValuePair1);
						list.add(nameValuePair2);
						list.add(nameValuePair3);
						list.add(nameValuePair4);
						list.add(nameValuePair5);
						list.add(nameValuePair6);
						list.add(nameValuePair7);
						formRequestTask = new FormRequestTask(this, submitUrl, null, "post", list, false, context,
								"JSESSIONID", application);
						formRequestTask.execute();
						break;
					}
				}
			} else {
				alertNotNet();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only RESULT_OK results are used; the edited text arrives under the "content" extra
			// and is routed by its request code.
			String content = data.getExtras().getString("content");
			setFieldValue(requestCode, content);
		}
	}

	/**
	 * 根据请求码给对应的数据项赋值
	 */
	private void setFieldValue(int requestcode, String str) {
		// A request code that matches none of the five falls through every branch and changes
		// nothing.
		if (requestcode == heightRequestCode) {
			heightView.setText(str);
		} else if (requestcode == weightRequestCode) {
			weightView.setText(str);
		} else if (requestcode == bustRequestCode) {
			bustView.setText(str);
		} else if (requestcode == waistRequestCode) {
			waistView.setText(str);
		} else if (requestcode == hipsRequestCode) {
			hipsView.setText(str);
		}
	}

	@Override
	public void onKeyValue(String jsonStr, String method) {
		// The dialog is closed first, so it goes away whichever branch handles the reply.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse js = new JsonResponse(jsonStr);
		// The checks run in order: a ret of "no" is a server failure, a success whose code value
		// is "14" sends the user to log in again, and only otherwise is the reply treated as a
		// submit result.
		if ("no".equalsIgnoreCase(js.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (js.isSuccess() && js.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else {
			// If the connection has been lost by now, a timeout message is shown instead of
			// parsing the reply.
			if (!NetworkUtils2.isNetworkConnected(this)) {
				Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT).show();
			} else if (method.equals("post")) {
				// On failure, the parser's code is shown to the user as the message.
				GymDataParser gymDataParser = new GymDataParser(jsonStr);
				String msg = gymDataParser.getCode();
				if (gymDataParser.isSuccess()) {
					ToastUtils.show(context, "提交成功！");
					// The caller receives result code 1, which equals Activity.RESULT_FIRST_USER
					// rather than RESULT_OK, with "result" set to "updated" on the intent that
					// started this screen.
					getIntent().putExtra("result", "updated");
					setResult(1, getIntent());
					finish();
				} else {
					ToastUtils.showMessage(context, msg);
				}
			}
		}
	}
}
