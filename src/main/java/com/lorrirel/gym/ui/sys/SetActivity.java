/*
 * Shows the settings screen: a traffic-saving toggle seeded from the application, a "can be found"
 * toggle seeded from the user's isShare, and rows that open password change, notice settings,
 * sharing platforms and a logout confirmation. Changes to the "can be found" toggle go through
 * updateShare, which remembers the requested value in pendingShare and posts uid and isShare with
 * the "post" tag. onKeyValue either flips the toggle back on a "no" reply or saves the accepted
 * value through the application. On logout, onText stops the service, clears the login, opens the
 * login screen and closes this one; LogoutTask calls onText after its background logout GET.
 */
package com.lorrirel.gym.ui.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.listener.OnTextListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.HttpUtil;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;
import com.cyrevia.app.widget.StatedRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 系统设置界面
 *
 */
public class SetActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, OnKeyValueListener, OnTextListener {

	// 顶部布局标题
	private TextView titleView;

	// 标题
	private String title = "设置";

	// 顶部布局返回按钮
	private StatedButton navBackButton;

	// 省流量功能开关
	private ToggleButton netToggle;
	// 是否允许被查找开关
	private ToggleButton acceptToggle;

	// 修改密码界面跳转控件
	private StatedRelativeLayout updatePswdLayout;
	// 退出登陆按钮
	private StatedRelativeLayout logoutLayout;
	// 消息通知跳转
	private StatedRelativeLayout msgNoticeLayout;
	// 分享平台跳转
	private StatedLinearLayout platLayout;

	/**
	 * Set to this activity in onCreate; LogoutTask casts it to OnTextListener.
	 */
	Context context;

	/**
	 * Created once in onCreate, shown by updateShare, closed by onKeyValue and onText, and
	 * dismissed again in onDestroy.
	 */
	LoadingDialog loadingDialog;

	/**
	 * 请求链接
	 */
	private String updateShareUrl = "http://app.example/sport/androidNearPerson/updateIsShare.do";

	/**
	 * Replaced in onCreate by the stored prefs; it supplies the uid and the starting isShare
	 * value.
	 */
	private User user = new User();

	// 省流量标志（true，进行省流量设置；false，不进行省流量）
	private boolean usable = true;

	/**
	 * Holds the value sent by the latest updateShare, so onKeyValue knows what to save on success
	 * and what to revert on failure.
	 */
	private boolean pendingShare = true;

	/**
	 * 新创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_set);

		context = SetActivity.this;
		// Built once here so later calls only show or dismiss it.
		loadingDialog = CacheUtils.createTipDialog(context,
				getString(R.string.data_optloading));

		this.user = application.getUserPrefs();

		// Read before initViews because it sets the first state of the traffic toggle.
		usable = application.getIsUse();

		initViews();
	}

	/**
	 * 销毁，释放资源
	 */
	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 加载布局
	 */
	private void initViews() {

		// 获取顶部布局标题控件
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView
				.setText(String.format(String.format(getResources().getString(
						R.string.title), title)));

		// 获取顶部布局返回按钮控件
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		// 获取省流量功能开关控件
		netToggle = (ToggleButton) findViewById(R.id.tbtn_set_net);
		// 获取是否允许被查找开关控件
		acceptToggle = (ToggleButton) findViewById(R.id.tbtn_set_accept);

		// 获取修改密码界面跳转控件
		updatePswdLayout = (StatedRelativeLayout) findViewById(R.id.srl_toupdatepswd);
		updatePswdLayout.setOnClickListener(this);
		// 获取退出登陆按钮控件
		logoutLayout = (StatedRelativeLayout) findViewById(R.id.srl_set_loginout);
		logoutLayout.setOnClickListener(this);
		// 获取消息提醒控件
		msgNoticeLayout = (StatedRelativeLayout) findViewById(R.id.srl_msgnotice);
		msgNoticeLayout.setOnClickListener(this);
		// 获取分享平台控件
		platLayout = (StatedLinearLayout) findViewById(R.id.sll_plat);
		platLayout.setOnClickListener(this);

		// 省流量状态
		netToggle.setChecked(usable);

		// A null or empty isShare counts as "1". Taken together, these branches leave the toggle
		// off only when isShare is exactly "0".
		if (StringUtils2.defaultIfEmpty(user.getIsShare(), "1").equals("1")) {
			acceptToggle.setChecked(true);
		} else {
			if (user.getIsShare().equals("1")) {
				acceptToggle.setChecked(true);
			} else if (user.getIsShare().equals("0")) {
				acceptToggle.setChecked(false);
			} else {
				acceptToggle.setChecked(true);
			}
		}

		// 绑定开关变化监听事件
		netToggle
				.setOnCheckedChangeListener(new SaveUseToggleListener(
						SetActivity.this));
		// Both listeners are attached after the initial setChecked calls, so setting the starting
		// state does not fire them.
		acceptToggle.setOnCheckedChangeListener(new SetToggleListener(this));
	}

	/**
	 * 更新状态
	 * 
	 * @param isShare 是否允许被查找
	 */
	void updateShare(boolean isShare) {
		// Without a network, alertNotNet is shown and pendingShare keeps its old value.
		if (checkNetwork()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			// Recorded before the request, because the reply handler has nothing else that tells
			// it which value was asked for.
			pendingShare = isShare;

			BasicNameValuePair nameValuePair1 = new BasicNameValuePair("uid",
					user.getUid());
			BasicNameValuePair nameValuePair2 = null;
			// true is sent as "1" and false as "0", the same encoding initViews reads.
			if (isShare) {
				nameValuePair2 = new BasicNameValuePair("isShare", "1");
			} else {
				nameValuePair2 = new BasicNameValuePair("isShare", "0");
			}
			List<NameValuePair> tempList = new ArrayList<NameValuePair>();
			tempList.add(nameValuePair1);
			tempList.add(nameValuePair2);
			// The "post" type doubles as the tag that onKeyValue checks.
			new FormRequestTask(SetActivity.this, updateShareUrl, null,
					"post", tempList, false, context, "JSESSIONID",
					application).execute();

		} else {
			alertNotNet();
		}

	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View view) {
		// One Intent is shared by the three navigation cases; the other cases leave it unused.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.srl_toupdatepswd:
			intent.setClass(context, UpdatePswdActivity.class);
			startActivity(intent);
			break;
		case R.id.srl_set_loginout:
			// Logging out only goes ahead through the confirm button's listener.
			new AlertDialog.Builder(context).setTitle("温馨提醒")
					.setMessage("确定要退出吗？")
					.setPositiveButton("确定", new LogoutConfirmListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.show();
			break;
		case R.id.srl_msgnotice:
			intent.setClass(context, NoticeSetActivity.class);
			startActivity(intent);
			break;
		case R.id.sll_plat:
			intent.setClass(context, AuthActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 后台任务执行返回数据
	 */
	@Override
	public void onKeyValue(String output, String tag) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse result = new JsonResponse(output);
		if ("no".equalsIgnoreCase(result.getRet())) {
			// The listener is removed while the toggle is reset so the revert does not fire it; a
			// fresh listener is attached afterward. For example, a failed request to turn sharing
			// on sets the toggle back to off.
			acceptToggle.setOnCheckedChangeListener(null);
			acceptToggle.setChecked(!pendingShare);
			acceptToggle.setOnCheckedChangeListener(new SetToggleListener(this));
			Toast.makeText(SetActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (result.isSuccess()
				&& (result.getValue("code").equals(String
						.valueOf(14)))) {
			reLogin(context, application);
		} else if (!NetworkUtils2.isNetworkAvailable(SetActivity.this)) {
			Toast.makeText(SetActivity.this, Messages.connectTimeout,
					Toast.LENGTH_SHORT).show();
		} else {
			String code = new GymDataParser(output).getRet();
			// Only replies tagged "post" are acted on.
			if (tag.equals("post")) {
				if ("no".equalsIgnoreCase(code)) {
					Toast.makeText(context, "对不起，设置失败！", Toast.LENGTH_LONG).show();
				} else {
					// 设置shared存储
					if (pendingShare) {
						// The saved flag uses the same "1"/"0" encoding that was sent.
						application.saveAccept("1");
					} else {
						application.saveAccept("0");
					}

					// The listener is still attached here, but a CompoundButton only calls it when
					// the checked state actually changes.
					acceptToggle.setChecked(pendingShare);

					Toast.makeText(context, "设置成功！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onText(String msg) {
		// The msg argument is not used; the loading dialog is closed before the login is cleared
		// and the login screen opens.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		stopService();
		application.destroyLogin();

		Intent intent = new Intent();
		intent.setClass(context, UserLoginActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 退出登录
	 * 
	 */
	class LogoutTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Cast from the outer context, so the task must belong to an activity that implements
		 * OnTextListener.
		 */
		private OnTextListener callback;
		private String result;

		public LogoutTask() {
			callback = (OnTextListener) context;
		}

		@Override
		protected String[] doInBackground(Void... voids) {
			// Without a network the GET is skipped, result stays null, and onText is still called.
			if (checkNetwork()) {
				result = HttpUtil
						.doGet("http://app.example/sport/j_spring_security_logout?appLogout=appLogout",
								context, application);
			}
			// Always returns null, so onPostExecute gets null and the real value travels in the
			// result field.
			return null;
		}

		@Override
		protected void onPostExecute(String[] text) {
			deliverResult(text);
		}

		protected void deliverResult(String[] text) {
			// The callback gets the result field rather than the text parameter.
			callback.onText(result);

			super.onPostExecute(text);
		}

	}

}
