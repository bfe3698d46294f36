/*
 * Shows a feedback form and posts the typed text together with the user's id, current coordinates,
 * a province-city-district address, the device name and the app version code. A submit first
 * checks that the text is not blank and that the network is up, then shows a loading dialog and
 * starts a FormRequestTask with this activity as its listener. The reply comes back through
 * onKeyValue, which closes the dialog and picks one of three outcomes: a failure toast, reLogin,
 * or a success toast followed by closing the screen. Both the top back button and the hardware
 * back key ask for confirmation before discarding text that is not blank.
 */
package com.lorrirel.gym.ui.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈填写界面
 *
 */
public class FeedbackActivity extends GaoDeBaseLocation implements View.OnClickListener,OnKeyValueListener {
	/**
	 * 顶部布局标题
	 */
	private TextView titleView;
	/**
	 * 顶部布局返回按钮
	 */
	private StatedButton navBackButton;
	/**
	 * 消息内容
	 */
	TextView msgContentView;
	/**
	 * 用户输入内容框
	 */
	private CustomEditText contentEdit;
	/**
	 * 发送按钮
	 */
	private StatedLinearLayout postLayout;
	
	/**
	 * 父布局
	 */
	private LinearLayout parentLayout;
	
	private LoadingDialog loadingDialog;
	
	private Context context;
	
	/**
	 * Starts as an empty User and is replaced in onCreate by the stored user prefs, whose uid is
	 * sent with each submit.
	 */
	private User user = new User();
	
	/**
	 * Read once in onCreate and read again on every submit, so the coordinates sent are the latest
	 * the helper holds.
	 */
	private Location location = null;
	
	/**
	 * Built on submit by joining province, city and district with no separator between them.
	 */
	private String address;
	/**
	 * 意见反馈url
	 */
	private String feedbackUrl = "http://app.example/sport/androidFeedback/feedbackUpdate.do";
	
	//text变更监听器
	private TextWatcher textWatcher = new CharCountWatcher(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must run before any submit, since the uid field of the request comes from this user.
		this.user = application.getUserPrefs();
		context = this;
		location = LocationHelper.getInstance(context).getLocation();
		
		initViews();
	}
	
	private void initViews(){
		msgContentView = (TextView) findViewById(R.id.tv_msgcontent);
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The inner format fills the shared title template with the screen name; the outer call
		// formats that result again with no arguments.
		titleView.setText(String.format(String.format(getResources().getString(R.string.title),"意见反馈")));
		navBackButton.setOnClickListener(this);
		contentEdit = (CustomEditText) findViewById(R.id.cedt_content);
		postLayout = (StatedLinearLayout) findViewById(R.id.sll_postcontent);
		postLayout.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		parentLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void onClick(View view) {
		// peekDecorView can return null before the window's decor exists, which is why the
		// keyboard is hidden only when root is non-null.
		View root = getWindow().peekDecorView();
		switch (view.getId()) {
		case R.id.sbtn_navback:
			if (root != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(root.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
			// Trimming means text made only of spaces counts as empty, so the screen closes at
			// once without asking.
			if (contentEdit.getText().toString().trim().length() > 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("您确定要放弃填写的内容吗？");
				builder.setPositiveButton("确定", new FeedbackFinishListener(FeedbackActivity.this));
				builder.setNegativeButton("取消", new FeedbackDismissListener(FeedbackActivity.this));
				builder.create().show();
			}else{
				finish();
			}
			break;
		// Tapping the background closes the input method.
		case R.id.ll_parent:
			closeInputMethod(parentLayout);
			break;
		case R.id.sll_postcontent:
			closeKeyBoard();
			// Blank text shows a toast, and the break leaves the switch before the network check,
			// so no dialog opens and no request is sent.
			if (contentEdit.getText().toString().trim().length() == 0){
				Toast.makeText(FeedbackActivity.this,"对不起，您还没输入任何文字！",Toast.LENGTH_LONG).show();
				break;
			}
			if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), Messages.networkError + "", Toast.LENGTH_SHORT).show();
			} else {
				// A new loading dialog is made on every submit; onKeyValue later dismisses
				// whichever one this field holds.
				loadingDialog = CacheUtils.createTipDialog(FeedbackActivity.this, getString(R.string.data_submitloading));
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// The location is fetched again just before sending so that the request carries
				// the current position rather than the one from onCreate.
				location = LocationHelper.getInstance(context).getLocation();
				AMapLocation aMapLocation = LocationHelper.getInstance(context).getAMapLocation();
				
				address = aMapLocation.getProvince()+aMapLocation.getCity()+aMapLocation.getDistrict();
				
				// The version code is parsed from the app_version string resource and sent as a
				// plain number.
				int versionCode = CacheUtils.parseVersionCode(getString(R.string.app_version));
				StringBuilder feedbackStr = new StringBuilder();
				feedbackStr.append(feedbackUrl);
				feedbackStr.append("?uid="+user.getUid());
				feedbackStr.append("&latitude="+String.valueOf(location.getLatitude()));
				feedbackStr.append("&longitude="+String.valueOf(location.getLongitude()));
				feedbackStr.append("&location="+address);
				feedbackStr.append("&wpla="+AppConfig.deviceName);
				feedbackStr.append("&appVersions="+versionCode);
				feedbackStr.append("&content="+contentEdit.getText().toString());
				
				// These seven pairs are the form body that is actually posted, in the order uid,
				// latitude, longitude, location, wpla, appVersions, content.
				BasicNameValuePair nameValuePair1 = new BasicNameValuePair("uid", user.getUid());
				BasicNameValuePair nameValuePair2 = new BasicNameValuePair("latitude", String.valueOf(location.getLatitude()));
				BasicNameValuePair nameValuePair3 = new BasicNameValuePair("longitude", String.valueOf(location.getLongitude()));
				BasicNameValuePair nameValuePair4 = new BasicNameValuePair("location", address);
				BasicNameValuePair nameValuePair5 = new BasicNameValuePair("wpla", AppConfig.deviceName);
				BasicNameValuePair nameValuePair6 = new BasicNameValuePair("appVersions", String.valueOf(versionCode));
				BasicNameValuePair nameValuePair7 = new BasicNameValuePair("content", contentEdit.getText().toString());
				List<NameValuePair> tempList = new ArrayList<NameValuePair>();
				tempList.add(nameValuePair1);
				tempList.add(nameValuePair2);
				tempList.add(nameValuePair3);
				tempList.add(nameValuePair4);
				tempList.add(nameValuePair5);
				tempList.add(nameValuePair6);
				tempList.add(nameValuePair7);
				// This activity is passed in as the OnKeyValueListener, and "post" is given as the
				// request type.
				new FormRequestTask(FeedbackActivity.this, feedbackUrl, null, "post", tempList, 
						false,context,"JSESSIONID",application).execute();
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onKeyValue(String response, String tag) {
		// The dialog is closed first so it goes away whatever the reply turns out to be.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse result = new JsonResponse(response);
		// A ret of "no", in any letter case, is treated as a server failure and the screen stays
		// open.
		if ("no".equalsIgnoreCase(result.getRet())) { 
			Toast.makeText(FeedbackActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (result.isSuccess() && (result.getValue("code").equals(String.valueOf(14)))) {
			reLogin(context, application);		
		}  else {
			JsonResponse jsonResponse = new JsonResponse(response);
			// Every other reply first shows the message for its code and then the "提交成功" toast.
			ToastUtils.showCodeMessage(context, jsonResponse.getValue("code"));
			
			Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
			
			// The keyboard is hidden before finish so it does not linger after the window closes.
			View root = getWindow().peekDecorView();
			if (root != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(root.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; returning true stops the system from closing the
		// screen itself, and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (contentEdit.getText().toString().trim().length() > 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("您确定要放弃填写的内容吗？");
				// This path uses different listener classes from the top back button, although the
				// dialog text is the same.
				builder.setPositiveButton("确定", new FeedbackExitListener(FeedbackActivity.this));
				builder.setNegativeButton("取消", new FeedbackCloseDialogListener(FeedbackActivity.this));
				builder.create().show();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
