package com.lorrirel.gym.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.b.MessageAdapter;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.dao.GymDao2;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.MenuAndExitLocationActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 消息标签页Activity
 */

public class MainTab2Activity extends MenuAndExitLocationActivity implements
		OnFileSavedListener, PullDownListView.PullDownListener {
	/** 上下文对象 */
	Context context;
	/** 页面标题 */
	private TextView titleView;
	/** 列表 */
	PullDownListView listView;
	/** loadingView标志 */
	private View loadingView;
	/** loadingFailView标志 */
	private View loadFailView;
	/** emptyview的ID */
	private TextView emptyTextView;
	/** messageTextView的ID */
	private TextView messageTextView;
	/** 加载和重试 */
	private StatedButton reloadButton;
	/** 提示框 */
	private LoadingDialog loadingDialog;
	/** 标题文字 */
	private String titleText = "消息";
	/** 数据URL */
	private String messageUrl = "http://server.example/sport/androidMessage/messageInfo.do";
	/** 定位经度标记 */
	private double longitude;
	/** 定位纬度标记 */
	private double latitude;
	/** 消息列表 */
	private List<Message> messages = new ArrayList<Message>();
	/** 消息适配器 */
	private MessageAdapter adapter;
	/** 当前页码 */
	private int pageNo = 1;
	/** 判断是否需要重刷 */
	private boolean refreshPending = false;
	/** GymDao 实体类 */
	GymDao2 gymDao = null;
	/** 用户身份 */
	User user = null;
	private LocationPollThread locationPollThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab2);
		gymDao = new GymDao2(this);
		context = this;
		user = application.getUserPrefs();
		initViews();
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		// 获取定位数据
		LocationHandler locationHandler = new LocationHandler(
				Looper.myLooper());
		locationPollThread = new LocationPollThread(this, locationHandler);
		locationPollThread.start();
	}
	@Override
	public void onResume() {
		super.onResume();
		user = application.getUserPrefs();
		if (refreshPending) {
			refreshPending = false;
			loadMessages(true, 0);
		}
	}
	@Override
	protected void onDestroy() {
		if (locationPollThread != null) {
			locationPollThread.interrupt();
		}
		super.onDestroy();
	}
	/**
	 * 绑定适配器
	 */
	private void bindAdapter() {
		listView.setOnItemClickListener(itemClickListener);
		adapter = new MessageAdapter(this, this.messages, listView);
		listView.setAdapter(adapter);
	}
	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		// 初始化布局控件
		loadingView = findViewById(R.id.loadingbeforelayout);
		loadFailView = findViewById(R.id.loadingfailelayout);
		loadFailView.setVisibility(View.GONE);
		emptyTextView = (TextView) findViewById(R.id.tv_show);
		messageTextView = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		titleView = (TextView) findViewById(R.id.tv_title);
		// 标题格式化
		String title = String.format(String.format(getResources().getString(
				R.string.title), titleText));
		titleView.setText(title);
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		listView = (PullDownListView) findViewById(R.id.xlv_tab4_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * 重试按钮监听
	 */
	private View.OnClickListener reloadListener = new RetryClickListener(this);

	/**
	 * 点击列表调触发
	 */
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

	/**
	 * 加载消息列表
	 * 
	 * @param autoclear
	 *            是否清空标志
	 * @param offset
	 *            多页加载偏移
	 */
	final void loadMessages(boolean autoclear, int offset) {
		if (checkNetwork()) {
			loadFailView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder(messageUrl);
			builder.append("?uid=").append(user.getUid()).append("&");
			new PageListTask(this, builder.toString(), "", autoclear, offset,
					getApplicationContext(), application,
					10).execute();
		} else {
			loadingDialog.dismiss();
			updateRefreshTime();
			alertNotNet();
		}
	}
	/**
	 * 更新刷新时间
	 */
	private void updateRefreshTime() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy年MM月dd日  HH:mm");
			String date = format.format(new Date());
			listView.setRefreshTime("上次刷新:" + date);
		}
	}
	@Override
	public void onRefresh() {
		loadMessages(true, 0);
		pageNo = 1;
	}
	@Override
	public void onLoadMore() {
		if (adapter.getCount() < pageNo * 10) {
			Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
			.show();
			listView.stopLoadMore();
			return;
		} else if (adapter.getCount() == pageNo * 10) {
			loadMessages(false, adapter.getCount());
			pageNo++;
		}
	}
	/**
	 * 处理异步返回的数据
	 */
	@Override
	public void onFileSaved(String responseText, String cacheKey, boolean refresh) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingView.setVisibility(View.GONE);
		updateRefreshTime();
		JsonResponse resultJsonResponse = new JsonResponse(responseText);
		if ("no".equalsIgnoreCase(resultJsonResponse.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (resultJsonResponse.isSuccess()
				&& resultJsonResponse.getValue("code").equals(
						String.valueOf(14))) {
			reLogin(context, application);
		} else {
			JsonDataParser jsonDataParser = new JsonDataParser(responseText);
			if ("no".equalsIgnoreCase(jsonDataParser.getRet())) {
				ToastUtils.showCodeMessage(context, jsonDataParser.getValue("code"));
			} else {
				List<Message> lists = null;
				try {
					lists = jsonDataParser.parseMessages();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
					return;
				}
				if (refresh) {
					messages.clear();
				}
				if (lists != null) {
					messages.addAll(lists);
				}
				showMessages(messages);
			}
		}
	}

	/**
	 * 刷新适配器数据
	 * 
	 * @param messages
	 *            消息实体集合
	 */
	private void showMessages(List<Message> messages) {
		if (adapter != null) {
			adapter.updateMessages(messages);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置消息列表
	 * 
	 * @param messages
	 *            消息实体集合
	 */
	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}
	class LocationHandler extends Handler {
		public LocationHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Location location = (Location) msg.obj;
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				loadMessages(true, 0);
				bindAdapter();
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
