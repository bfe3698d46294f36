/*
 * Edits notification settings: a master switch for notices, a second switch for do-not-disturb
 * hours, and a label that shows the stored hour range. onCreate reads the saved AlertNotice from
 * the user prefs, with "0" for both statuses when none is stored, and copies it into the toggles
 * and into the int fields noticeStatus and timeStatus. The toggle listeners and the wheel dialog
 * listeners are all given this activity. The finish button calls submit("update"), which posts
 * uid, startHour, endHour, noStatus and noticeStatus. When the server accepts, onKeyValue builds
 * an AlertNotice that matches what was sent and saves it through the application.
 */
package com.lorrirel.gym.ui.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.AlertNotice;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.cascade.time.ArrayWheelAdapter;
import com.cyrevia.app.widget.cascade.time.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 消息提醒界面
 *
 */
public class NoticeSetActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, OnKeyValueListener {
	// 顶部返回按钮
	private StatedButton navBackButton;
	// 顶部标题
	private TextView titleView;
	/**
	 * Fills the shared title template in onCreate.
	 */
	private String title = "消息提醒";
	// 提交按钮
	private StatedButton finishButton;
	// 是否显示消息通知
	ToggleButton noticeToggle;
	// 是否开启勿扰时间
	ToggleButton timeToggle;
	// 选择勿扰时间
	TextView timeView;

	/**
	 * 时间选择控件数据
	 */
	String[] hourOptions;
	/**
	 * Holds 24 rows, and each row refers to the same hourOptions array; it is passed as the data
	 * table for showWheelDialog.
	 */
	public String[][] timeOptions;

	/**
	 * Created once in onCreate, shown by submit, closed in onKeyValue, and dismissed again in
	 * onDestroy.
	 */
	private LoadingDialog loadingDialog;

	Context context;

	private String updateUrl = "http://app.example/sport/androidMsgAssist/statusUpdate.do";
	/**
	 * Replaced in onCreate by the stored prefs; its notice object seeds the screen and its uid is
	 * sent by submit.
	 */
	private User user = new User();

	// 消息提醒开始时间
	Integer startHour = null;
	// 消息提醒结束时间
	Integer endHour = null;
	
	/**
	 * 0 means do-not-disturb is off and any other value means it is on; it is parsed from the
	 * stored noStatus and sent back as noStatus.
	 */
	int timeStatus = 0;
	
	/**
	 * 0 means notices are off and any other value means they are on; submit and onKeyValue branch
	 * on it first.
	 */
	int noticeStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sys_set_noticetime);

		context = NoticeSetActivity.this;
		this.user = application.getUserPrefs();

		// Built once here, so submit only has to show it.
		loadingDialog = CacheUtils.createTipDialog(context,
				getString(R.string.data_optloading));

		// 获取控件
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView
				.setText(String.format(String.format(getResources().getString(
						R.string.title), title)));
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		finishButton = (StatedButton) findViewById(R.id.sbtn_finish);
		finishButton.setOnClickListener(this);

		noticeToggle = (ToggleButton) findViewById(R.id.tbtn_set_notice);
		timeToggle = (ToggleButton) findViewById(R.id.tbtn_set_time);
		timeView = (TextView) findViewById(R.id.tv_time);

		// 获取存储的数据，初始化控件（没有存储的提醒设置时按全部关闭处理）
		if (user.getNotice() == null) {
			// With nothing stored, a default with both statuses set to "0" is attached to the
			// user, so the reads below always find a notice object; start and end are not set on
			// it.
			AlertNotice notice = new AlertNotice();
			notice.setNoStatus("0");
			notice.setNoticeStatus("0");
			user.setNotice(notice);
		}
		// Only the exact string "0" leaves the time toggle off, and any other value turns it on.
		if (user.getNotice().getNoStatus().equals("0")) {
			timeToggle.setChecked(false);
		} else {
			timeToggle.setChecked(true);
		}

		// These ints, not the toggle states, are what submit and onKeyValue read later.
		timeStatus = Integer.parseInt(user.getNotice().getNoStatus());
		noticeStatus = Integer.parseInt(user.getNotice().getNoticeStatus());
		
		// With notices off, the time toggle is hidden, and neither the hour label nor startHour
		// and endHour are loaded.
		if (user.getNotice().getNoticeStatus().equals("0")) {
			noticeToggle.setChecked(false);
			timeToggle.setVisibility(View.GONE);
		} else {
			noticeToggle.setChecked(true);
			timeToggle.setVisibility(View.VISIBLE);

			// defaultIfEmpty turns a missing start into "", so the label and hours are set only
			// when a start is stored; for example, start "22" and end "7" give the label
			// "22:00-7:00" with startHour 22 and endHour 7.
			if (!StringUtils2.defaultIfEmpty(user.getNotice().getStart(), "").equals("")) {
				timeView.setText(user.getNotice().getStart() + ":00-"
						+ user.getNotice().getEnd() + ":00");
				// 用于初始化时间控制页面
				startHour = Integer.parseInt(user.getNotice().getStart());
				endHour = Integer.parseInt(user.getNotice().getEnd());
			}

		}

		// 初始化时间控件数据
		hourOptions = getResources().getStringArray(R.array.notice_hours_time);
		// Each of the 24 rows is the same hour list, and the second wheel opens on row 0.
		timeOptions = new String[][] { hourOptions, hourOptions, hourOptions,
				hourOptions, hourOptions, hourOptions, hourOptions, hourOptions,
				hourOptions, hourOptions, hourOptions, hourOptions,
				hourOptions, hourOptions, hourOptions, hourOptions,
				hourOptions, hourOptions, hourOptions, hourOptions,
				hourOptions, hourOptions, hourOptions, hourOptions };

		// 开关事件监听
		noticeToggle
				.setOnCheckedChangeListener(new NoticeVisibleToggleListener(
						NoticeSetActivity.this));
		timeToggle
				.setOnCheckedChangeListener(new NoticeTimeToggleListener(this));

	}

	/**
	 * 弹出时间选择窗口
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            弹框标题
	 * @param hours
	 *            第一列时间数据
	 * @param data
	 *            第二列时间数据
	 */
	final void showWheelDialog(Context context, String title,
			final String[] hours, final String[][] data) {
		// Not cancelable, so the dialog closes only through its two buttons.
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(title);
		alert.setCancelable(false);

		// 添加组件
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		// The first wheel shows the hours array, with five rows visible and no wrap-around.
		final WheelView hourWheel = new WheelView(context);
		hourWheel.setVisibleItems(5);
		hourWheel.setCyclic(false);
		hourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));

		// The second wheel wraps around and starts on the first row of the data table.
		final WheelView minuteWheel = new WheelView(context);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setCyclic(true);
		minuteWheel.setAdapter(new ArrayWheelAdapter<String>(data[0]));

		// Both wheels have weight 1, so they share the row width equally, one aligned left and one
		// aligned right.
		LayoutParams pa1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		pa1.gravity = Gravity.LEFT;

		LayoutParams pa2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		pa2.gravity = Gravity.RIGHT;

		ll.addView(hourWheel, pa1);
		ll.addView(minuteWheel, pa2);

		// 数据变更事件监听
		hourWheel.addChangingListener(new NoticeWheelChangeListener(this, minuteWheel, data));

		// The confirm listener is given both wheels, the hours array and the data table, so it can
		// read both selections.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new NoticeTimeConfirmListener(this, hourWheel, hours, data,
						minuteWheel));
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new NoticeDismissListener(this));

		alert.setView(ll);
		if (!alert.isShowing()) {
			alert.show();
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before onCreate has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sbtn_finish:
			// "update" is sent as the request type and is also the tag that onKeyValue checks.
			submit("update");
			break;
		default:
			break;
		}
	}

	/**
	 * 提交保存
	 * 
	 * @param do_str 请求类型，同时作为回调标识
	 */
	private void submit(String do_str) {
		// Without a network, alertNotNet is shown and no request is sent.
		if (checkNetwork()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			BasicNameValuePair nameValuePair1 = new BasicNameValuePair("uid",
					user.getUid());
			
			BasicNameValuePair nameValuePair2 = null;
			BasicNameValuePair nameValuePair3 = null;
			BasicNameValuePair nameValuePair4 = null;
			BasicNameValuePair nameValuePair5 = null;
			
			// With notices off, both hours are sent as null and noStatus is forced to "0",
			// whatever timeStatus holds; for example, noticeStatus 0 with timeStatus 1 still sends
			// noStatus "0".
			if (noticeStatus == 0) {
				nameValuePair2 = new BasicNameValuePair("startHour", null);
				nameValuePair3 = new BasicNameValuePair("endHour", null);
				nameValuePair4 = new BasicNameValuePair("noStatus", "0");
				nameValuePair5 = new BasicNameValuePair("noticeStatus", String.valueOf(noticeStatus));
			} else {
				// With notices on but quiet hours off, the hours are sent as null while noStatus
				// still carries timeStatus.
				if (timeStatus == 0) {
					nameValuePair2 = new BasicNameValuePair("startHour", null);
					nameValuePair3 = new BasicNameValuePair("endHour", null);
				} else {
					nameValuePair2 = new BasicNameValuePair("startHour",
							StringUtils2.toNonEmptyString(startHour));
					nameValuePair3 = new BasicNameValuePair("endHour",
							StringUtils2.toNonEmptyString(endHour));
				}
				nameValuePair4 = new BasicNameValuePair("noStatus", String.valueOf(timeStatus));
				nameValuePair5 = new BasicNameValuePair("noticeStatus", String.valueOf(noticeStatus));
			}			
			
			// Always five pairs in a fixed order: uid, startHour, endHour, noStatus, noticeStatus.
			List<NameValuePair> tempList = new ArrayList<NameValuePair>();
			tempList.add(nameValuePair1);
			tempList.add(nameValuePair2);
			tempList.add(nameValuePair3);
			tempList.add(nameValuePair4);
			tempList.add(nameValuePair5);
			new FormRequestTask(NoticeSetActivity.this, updateUrl, null,
					do_str, tempList, false, context, "JSESSIONID",
					application).execute();

		} else {
			alertNotNet();
		}
	}

	/**
	 * 后台任务返回数据处理
	 */
	@Override
	public void onKeyValue(String output, String tag) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A ret of "no" fails first and code "14" sends the user to reLogin; a lost network is
		// reported as a timeout before the body is read.
		JsonResponse result = new JsonResponse(output);
		if ("no".equalsIgnoreCase(result.getRet())) {
			Toast.makeText(NoticeSetActivity.this, "服务器返回失败！", Toast.LENGTH_LONG)
					.show();
		} else if (result.isSuccess()
				&& (result.getValue("code").equals(String
						.valueOf(14)))) {
			reLogin(context, application);
		} else if (!NetworkUtils2.isNetworkAvailable(NoticeSetActivity.this)) {
			Toast.makeText(NoticeSetActivity.this, Messages.connectTimeout,
					Toast.LENGTH_SHORT).show();
		} else {
			// The same output is parsed again by GymDataParser, and only the "update" tag is acted
			// on.
			String code = new GymDataParser(output).getRet();
			if (tag.equals("update")) {
				if ("no".equalsIgnoreCase(code)) {
					Toast.makeText(context, "对不起，设置失败！", Toast.LENGTH_LONG).show();
				} else {
					// 设置属性，然后存储更新缓存数据
					AlertNotice notice = new AlertNotice();
					if (noticeStatus == 0) {
						notice.setEnd("");
						notice.setNoStatus("0");
						notice.setNoticeStatus(String.valueOf(noticeStatus));
						notice.setStart("");
					} else {
						if (timeStatus == 0) {
							notice.setEnd("");
							notice.setStart("");
						} else {
							notice.setEnd(StringUtils2.toNonEmptyString(endHour));
							notice.setStart(StringUtils2.toNonEmptyString(startHour));
						}
						notice.setNoStatus(String.valueOf(timeStatus));
						notice.setNoticeStatus(String.valueOf(noticeStatus));
					}

					// The cache is written only after the server has accepted the change.
					application.saveAlertNoice(notice);
					Toast.makeText(context, "设置成功！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
