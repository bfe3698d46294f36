package com.lorrirel.gym.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.service.CleanService;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.ui.gim.TabContacterMainActivity;
import com.lorrirel.gym.ui.gim.util.StringUtil;
import com.lorrirel.gym.ui2.ActivityResultListener;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.listener.OnDownloadListener;
import com.cyrevia.app.listener.OnPairListener;
import com.cyrevia.app.task.FileDownloadTask;
import com.cyrevia.app.task.MapRequestTask;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该主类为默认的TabActivity
 */
public class MainActivity extends TabActivity implements View.OnClickListener,
		AMapLocationListener, OnDownloadListener, OnPairListener {
	private static final String TAG = "MainActivity";
	private final String tab1Tag = "TAB1";
	private final String tab2Tag = "TAB2";
	private final String tab3Tag = "TAB3";
	private final String tab4Tag = "TAB4";
	private final String tab5Tag = "TAB5";
	private TabHost tabHost;
	/**
	 * 图标--运动
	 */
	private TextView tab1View;
	/**
	 * 图标--消息
	 */
	private TextView tab2View;
	/**
	 * 图标--发现
	 */
	private TextView tab3View;
	/**
	 * 图标--约运动
	 */
	private TextView tab4View;
	/**
	 * 图标--我的
	 */
	private TextView tab5View;

	private RememberApplication app;

	private SysMessageDao imService;
	private Dialog progressDialog;
	/** 更新的进度值 */
	ProgressBar updateProgress;
	/** 消息 */
	public static TextView unreadBadge;
	/** 用户信息 */
	User user = new User();
	/** 登录配置 */
	public static LoginConfig loginConfig;
	private ConnectionReceiver connectionReceiver = null;
	/** Handler */
	private Handler handler = new MainProgressHandler(this);

	/** 定位 */
	private LocationManagerProxy locationManager;

	/** 未读消息数量 */
	private long unreadCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab_main);
		imService = SysMessageDao.getInstance(this);
		app = (RememberApplication) getApplication();
		user = app.getUserPrefs();

		initPreferences();
		initTabs();
		// 未读信息提示
		unreadBadge = (TextView) findViewById(R.id.tab_2_msg);
		refreshUnreadCount();
		// 设置默认模块
		tabHost.setCurrentTabByTag(tab1Tag);
		tab1View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.tabbar_selector_1_h), null, null);
		tab1View.setTextColor(getResources().getColor(
				R.color.maintopic_pressed));
		tab1View.setClickable(false);
		initLoginConfig();
		checkAppUpdate(getIntent().getStringExtra("content"));
		// 开启定位
		if (loginConfig.getLocationSwitch() == 1) {
			startLocation();
		}
	}

	private void initLoginConfig() {
		loginConfig = app.getLoginConfig();
		initIm();
		connectionReceiver = new ConnectionReceiver();
	}

	private void initIm() {
		StringUtil.isNotEmpty(loginConfig.getUsername(), loginConfig.getPassword());
	}

	@Override
	public void onDestroy() {
		d_2.a().d();
		stopLocation();
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 初始化程序配置参数
	 */
	private void initPreferences() {
		// 启动垃圾清理服务
		CleanService.start(getApplicationContext());

		// 检查并生成缓存文件夹
		FileUtils.ensureDir(CachePaths.configCacheDir, false);
		FileUtils.ensureDir(CachePaths.imageCacheDir, false);
		FileUtils.ensureDir(CachePaths.docCacheDir, false);
		FileUtils.ensureDir(CachePaths.photoCacheDir, true);
		// 移动端照相机默认路径
		FileUtils.ensureDir("/" + CachePaths.cameraDir, true);
		FileUtils.ensureDir("/" + CachePaths.cropDir, true);
		// 生成用户文件夹
		FileUtils.ensureDir(CachePaths.galleryCacheDir, true);
		FileUtils.ensureDir(CachePaths.universalCacheDir, true);
		// 初始化获取最新数据时间列表
		AppConfig.favoriteTimes.put("index", new Long(0));
		AppConfig.favoriteTimes.put("sort", new Long(0));
		AppConfig.favoriteTimes.put("car", new Long(0));
		AppConfig.favoriteTimes.put("center", new Long(0));
		AppConfig.favoriteTimes.put("tutorial", new Long(0));
		AppConfig.favoriteTimes.put("popular", new Long(0));
		AppConfig.favoriteTimes.put("chat", new Long(0));
	}

	@Override
	public void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("roster.subscribe");
		filter.addAction("roster.newmessage");
		filter.addAction("action_sys_msg");
		filter.addAction("action_reconnect_state");
		registerReceiver(connectionReceiver, filter);
		super.onResume();
		user = app.getUserPrefs();
		refreshUnreadCount();
	}

	@Override
	public void progress(int progress) {
		handler.sendEmptyMessage(progress);
	}

	/**
	 * 显示下载进度条
	 * 
	 * @param url
	 *            下载地址
	 * @param force
	 *            是否强制更新（为 true 时开始安装后关闭本界面）
	 * @param fileSize
	 *            安装包大小，服务器未给出长度时用来计算进度
	 */
	public void showDownloadProgress(String url, boolean force, int fileSize) {
		// 下载文件名
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		final FileDownloadTask downloadTask = new FileDownloadTask(url,
				fileName, this, force, fileSize);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_update_message);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.softupdate_progress, null);
		updateProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, new MainActionListener(
				this, downloadTask));
		progressDialog = builder.create();
		progressDialog.show();
		downloadTask.execute();
	}

	@Override
	public void end(boolean result, String fileName, boolean exit) {
		progressDialog.dismiss();
		if (result) {
			File apkFile = new File(FileUtils.getConfigDir(), fileName);
			if (apkFile.exists() && isOwnPackage(apkFile)) {
				// 安装自动启动
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
						"application/vnd.android.package-archive");
				startActivity(i);
				if (exit) {
					finish();
				}
			}
		}
	}

	/**
	 * 判断安装包是否为本应用的安装包（同一包名的升级由系统校验签名一致）
	 * 
	 * @param apkFile
	 *            安装包文件
	 */
	private boolean isOwnPackage(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), 0);
		return archive != null && getPackageName().equals(archive.packageName);
	}

	/**
	 * 检查新版本
	 * 
	 * @param content
	 *            服务器返回的版本信息
	 */
	private void checkAppUpdate(String content) {
		if (!StringUtils2.isBlank(content)) {
			JSONObject json = NetworkUtils2.parseJson(content);
			try {
				// 旧版本
				int oldVersion = CacheUtils.parseVersionCode(getString(R.string.app_version));
				String version = json.getString("app_version");
				String title = json.getString("title");
				String tips = json.getString("content");
				String downloadURL = json.getString("url");
				int fileSize = json.getInt("filesize");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle(title);
				builder.setIcon(R.drawable.icon_upgrade);
				builder.setMessage(tips);
				if (CacheUtils.parseVersionCode(version) > oldVersion && CacheUtils.parseVersionCode(CacheUtils.getPref("alert", "0.0.0", getApplicationContext())) != CacheUtils.parseVersionCode(version)) {
					MainChoiceListener signal = new MainChoiceListener(this,
							downloadURL, fileSize, version);
					builder.setPositiveButton(getString(R.string.dialog_update_now), signal);
					builder.setNegativeButton(getString(R.string.dialog_update_never), signal);
					builder.setNeutralButton(getString(R.string.dialog_update_later), signal);
					AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示系统公告
	 * 
	 * @param title
	 *            标题
	 * @param tips
	 *            正文
	 * @param builder
	 *            提示框生成器
	 */
	private void showNotice(String title, String tips,
			AlertDialog.Builder builder) {
		// 如果不为空并且时间不相等
		if (!StringUtils2.isBlank(title)
				&& !StringUtils2.isBlank(tips)
				&& !CacheUtils.getPref("time", "0", getApplicationContext()).equals(tips)) {
			builder.setTitle(title);
			builder.setMessage(tips);
			builder.setPositiveButton(getString(R.string.dialog_update_now), new MainTimeListener(this, tips));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// =================================Tab 相关================================

	private void initTabs() {
		tab1View = (TextView) findViewById(R.id.tab_1);
		tab2View = (TextView) findViewById(R.id.tab_2);
		tab3View = (TextView) findViewById(R.id.tab_3);
		tab4View = (TextView) findViewById(R.id.tab_4);
		tab5View = (TextView) findViewById(R.id.tab_5);

		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
		tab3View.setOnClickListener(this);
		tab4View.setOnClickListener(this);
		tab5View.setOnClickListener(this);

		resetTabStyles();

		tabHost = getTabHost();

		tabHost.setup(getLocalActivityManager());

		tabHost.addTab(tabHost
				.newTabSpec(tab1Tag)
				.setIndicator(tab1Tag)
				.setContent(
						new Intent(MainActivity.this, MainTab1Activity.class)));

		tabHost.addTab(tabHost
				.newTabSpec(tab2Tag)
				.setIndicator(tab2Tag)
				.setContent(
						new Intent(MainActivity.this,
								TabContacterMainActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab3Tag)
				.setIndicator(tab3Tag)
				.setContent(
						new Intent(MainActivity.this, MainTab3Activity.class)));

		tabHost.addTab(tabHost
				.newTabSpec(tab4Tag)
				.setIndicator(tab4Tag)
				.setContent(
						new Intent(MainActivity.this, MainTab4Activity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab5Tag)
				.setIndicator(tab5Tag)
				.setContent(
						new Intent(MainActivity.this, MainTab5Activity.class)));
	}

	private void resetTabStyles() {
		tab1View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.ic_tab_sport_default), null, null);
		tab2View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.ic_tab_news_default), null, null);
		tab3View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.ic_tab_find_default), null, null);
		tab4View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.ic_tab_gym_default), null, null);
		tab5View.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.ic_tab_moer_default), null, null);
		tab1View.setTextColor(getResources().getColor(R.color.hui));
		tab2View.setTextColor(getResources().getColor(R.color.hui));
		tab3View.setTextColor(getResources().getColor(R.color.hui));
		tab4View.setTextColor(getResources().getColor(R.color.hui));
		tab5View.setTextColor(getResources().getColor(R.color.hui));

		tab1View.setClickable(true);
		tab2View.setClickable(true);
		tab3View.setClickable(true);
		tab4View.setClickable(true);
		tab5View.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		resetTabStyles();
		switch (v.getId()) {
		case R.id.tab_1:// 可选择的sport图标
			tabHost.setCurrentTabByTag(tab1Tag);
			tab1View.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources()
							.getDrawable(R.drawable.tabbar_selector_1_h), null,
					null);
			tab1View.setTextColor(getResources().getColor(
					R.color.maintopic_pressed));
			tab1View.setClickable(false);
			break;
		case R.id.tab_2:// 可选择的news图标
			tabHost.setCurrentTabByTag(tab2Tag);
			tab2View.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.ic_tab_news_select),
					null, null);
			tab2View.setTextColor(getResources().getColor(
					R.color.maintopic_pressed));
			tab2View.setClickable(false);
			break;
		case R.id.tab_3:// 可选择的find图标
			tabHost.setCurrentTabByTag(tab3Tag);
			tab3View.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.ic_tab_find_select),
					null, null);
			tab3View.setTextColor(getResources().getColor(
					R.color.maintopic_pressed));
			tab3View.setClickable(false);
			break;
		case R.id.tab_4:// 可选择的约运动图标
			tabHost.setCurrentTabByTag(tab4Tag);
			tab4View.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources()
							.getDrawable(R.drawable.tabbar_selector_4_h), null,
					null);
			tab4View.setTextColor(getResources().getColor(
					R.color.maintopic_pressed));
			tab4View.setClickable(false);
			break;
		case R.id.tab_5:// 可选择的我图标
			tabHost.setCurrentTabByTag(tab5Tag);
			tab5View.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources()
							.getDrawable(R.drawable.tabbar_selector_5_h), null,
					null);
			tab5View.setTextColor(getResources().getColor(
					R.color.maintopic_pressed));
			tab5View.setClickable(false);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityResultListener listener = (ActivityResultListener) getLocalActivityManager()
				.getCurrentActivity();
		listener.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听网络Service
	 */
	private class ConnectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("roster.subscribe".equals(action)) {
				// 收到好友邀请，暂不处理
			} else if ("roster.newmessage".equals(action)) {
				// 收到消息
				refreshUnreadCount();
			} else if ("action_reconnect_state".equals(action)) {
				boolean reconnecting = intent.getBooleanExtra(
						"reconnect_state", false);
				onConnectionStateChanged(reconnecting);
			} else if ("action_sys_msg".equals(action)) {
				// 收到系统消息，暂不处理
			}
		}
	}

	/**
	 * 更新全局未读消息条数
	 */
	private void refreshUnreadCount() {
		unreadCount = imService.sumMsgNumberByToId(user.getUid()).intValue();
		if (unreadCount == 0) {
			unreadBadge.setVisibility(View.GONE);
		} else {
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText(String.valueOf(unreadCount));
		}
	}

	private void onConnectionStateChanged(boolean connected) {
	}

	@Override
	protected void onPause() {
		unregisterReceiver(connectionReceiver);
		super.onPause();
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * 开启定位
	 */
	private void startLocation() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 混合定位（含GPS），最短间隔1000毫秒，距离间隔1米
			locationManager.setGpsEnable(true);
			locationManager.requestLocationUpdates(
					"lbs", 1000, 1, this);
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (user != null) {
			stopLocation();
			// 保存登录信息
			loginConfig.setLongitude(String.valueOf(aMapLocation.getLongitude()));
			loginConfig.setLatitude(String.valueOf(aMapLocation.getLatitude()));
			app.saveLoginConfig(loginConfig);
			// 上传位置
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", user.getUid());
			params.put("longitude", String.valueOf(aMapLocation.getLongitude()));
			params.put("latitude", String.valueOf(aMapLocation.getLatitude()));
			params.put("operationStatus", String.valueOf(0));
			new MapRequestTask(this, "http://server.example/sport/androidNearPerson/nearPersonSave.do", params, "post", this, app).execute();
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onPair(String result, String tag) {
	}
}
