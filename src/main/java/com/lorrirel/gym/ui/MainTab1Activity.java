/*
 * Sport-tracking tab. Tapping start checks for a uid and GPS, then restarts location and waits 3 s
 * before GpsCheckHandler judges the signal. startRecording resets the run state and starts a
 * 1-second timer task. Each AMap fix updates provider and lastLocation, and extends the track only
 * while isRecording is true and isPaused is false. Finishing saves a MovePoint through
 * MovePointDao. onResume fetches career totals and plans, and onCreate starts a version check that
 * can lead to downloadApk and the installer.
 */
package com.lorrirel.gym.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.plan.MainViewPagerAdapter;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.main.Motion;
import com.lorrirel.gym.beans.point.Coordinate;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.beans.point.MoveStatus;
import com.lorrirel.gym.db.dao.MovePointDao;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.base.MenuAndExitLocationNewActivity;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.lorrirel.gym.ui2.ActivityResultListener;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnDownloadListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.task.FileDownloadTask;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.Rotate3dAnimation;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动：选择运动类型，开始/暂停/结束记录轨迹（计时、距离、配速、热量），地图与概要翻转，
 * 运动生涯与运动计划，运动记录入口，版本检查
 */
public class MainTab1Activity extends MenuAndExitLocationNewActivity implements
		AMapLocationListener, OnKeyValueListener, OnDownloadListener,
		ActivityResultListener {

	/**
	 * Set to this activity in onCreate, and used as the context for the login intent.
	 */
	public static Context appContext;
	/** 返回时运动计划要显示的页 */
	public static int pendingPage = 0;

	private String motionUrl = "http://fitness.example/sport/androidExercisePlan/motionInfo.do";
	private String versionUrl = "http://sportsapp.example/sport/app/androidVersion.do";
	/** 走路、跑步、骑车的热量系数（大卡 = 体重kg × 距离km × 系数） */
	private static final double[] HEAT_FACTORS = { 0.8214, 1.036, 0.6142 };

	/**
	 * Replaced from application.getUserPrefs in both onCreate and onResume.
	 */
	User user = new User();
	View contentView;
	/** 概要与地图翻转的布局 */
	View flipLayout;
	private View summaryLayout;
	private View mapLayout;
	private MapView mapView;
	AMap aMap;
	private LocationManagerProxy locationManager;
	/**
	 * Reset to null before each GPS wait, then set from each fix and stored in the saved record.
	 */
	String provider;
	/**
	 * Newest fix, kept even while not recording. It seeds the first track point and supplies
	 * accuracy and bearing for the record.
	 */
	private AMapLocation lastLocation;

	/** 是否显示地图轨迹 */
	boolean showTrack = false;
	/**
	 * Track points are added only while this is true and isPaused is false.
	 */
	boolean isRecording = false;
	boolean isPaused = false;
	/** 0：走路，1：跑步，2：骑车 */
	int moveType = 0;

	/** 本次运动的轨迹 */
	List<LatLng> latLngs = new ArrayList<LatLng>();
	/**
	 * Holds longitude, latitude and altitude per point, and is copied into the saved MovePoint.
	 */
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();
	/**
	 * Null at the start of a run and after a pause. The next fix then only anchors the track, so
	 * the gap adds no distance and draws no line.
	 */
	private LatLng lastPoint;
	/**
	 * Kilometres, summed from the segment lengths in addTrackPoint.
	 */
	private double distance = 0;
	private double highest = 0;
	private long startTime;
	private long pauseStartTime;
	/**
	 * Total paused milliseconds for the current run.
	 */
	private long pauseTime;

	/**
	 * Read by the time display, getSpeed and getPace, and reset only by startRecording.
	 */
	long elapsedSeconds = 0;
	private Timer timer;
	private TimerTask timerTask;
	Message timerMessage;
	Handler timerHandler = new TickHandler(this);

	/** 等待GPS信号 */
	Timer locateTimer;
	TimerTask locateTask;
	Message locationMessage;
	Handler locationHandler = new GpsCheckHandler(this);
	LoadingDialog loadingDialog;

	private TextView checkTypeView;
	private TextView timeView, distanceView, speedView, paceView, heatView;
	private TextView mapTimeView, mapDistanceView, mapSpeedView, mapPaceView,
			mapHeatView;
	StatedButton startButton;
	StatedButton pauseButton;

	private TextView careerWalkView, careerRunView, careerCycleView;
	private TextView todayWalkView, todayRunView, todayCycleView;
	private TextView heatTotalView;
	private ViewPager viewPager;
	private ProgressBar loadingBar;
	private LinearLayout noDataLayout;
	MainViewPagerAdapter pagerAdapter;
	Handler pageHandler = new PostRunnableHandler(this);
	/**
	 * Moves the pager to pendingPage only when that page exists, so a stale index from a longer
	 * list leaves the current page unchanged.
	 */
	Runnable postRunnable = new Runnable() {
		@Override
		public void run() {
			if (pagerAdapter != null && pendingPage < pagerAdapter.getCount()) {
				viewPager.setCurrentItem(pendingPage);
			}
		}
	};

	ProgressBar updateProgressBar;
	private Dialog updateDialog;
	private Handler progressHandler = new Tab1ProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_tab1, null);
		setContentView(contentView);
		user = application.getUserPrefs();
		mapView = (MapView) findViewById(R.id.mv_tab1);
		// MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause,
		// onSaveInstanceState and onDestroy below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(new MapLoadedListener(this));
		loadingDialog = CacheUtils.createTipDialog(this, "正在搜索GPS信号…");
		// Made non-cancelable so the GPS wait cannot be dismissed by the user.
		loadingDialog.setCancelable(false);
		initViews();
		// Fills the type label and the still-zero stats before any run.
		setSportType(moveType);
		checkVersion();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_index_title)).setText(R.string.main_tab1_title);
		checkTypeView = (TextView) findViewById(R.id.tv_checktype);
		checkTypeView.setOnClickListener(new MainTab1ClickListener(this));
		findViewById(R.id.sbtn_record).setOnClickListener(new RecordsEntryListener(this));

		flipLayout = findViewById(R.id.layout_orbit_gym);
		summaryLayout = findViewById(R.id.ll_text);
		mapLayout = findViewById(R.id.rl_map);
		findViewById(R.id.map_head).setOnClickListener(new com.lorrirel.gym.ui.FlipAnimationListener(this));
		findViewById(R.id.sbtn_back).setOnClickListener(new FlipAnimationClickListener(this));
		findViewById(R.id.mv_reset_camera).setOnClickListener(new LocateClickListener(this));

		careerWalkView = (TextView) findViewById(R.id.tv_career_walk);
		careerRunView = (TextView) findViewById(R.id.tv_career_run);
		careerCycleView = (TextView) findViewById(R.id.tv_career_cycle);
		todayWalkView = (TextView) findViewById(R.id.tv_today_walk);
		todayRunView = (TextView) findViewById(R.id.tv_today_run);
		todayCycleView = (TextView) findViewById(R.id.tv_today_cycle);
		heatTotalView = (TextView) findViewById(R.id.tv_text_title);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		loadingBar = (ProgressBar) findViewById(R.id.loadpBar);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_noannydata);
		findViewById(R.id.tv_create_plan).setOnClickListener(new AddPlanTaskListener(this));
		findViewById(R.id.sbtn_add_plan).setOnClickListener(new AddPlanTaskClickListener(this));

		timeView = (TextView) findViewById(R.id.tv_time);
		distanceView = (TextView) findViewById(R.id.tv_distance);
		speedView = (TextView) findViewById(R.id.tv_speed);
		paceView = (TextView) findViewById(R.id.tv_pace);
		heatView = (TextView) findViewById(R.id.tv_heat);
		mapTimeView = (TextView) findViewById(R.id.tv_map_time);
		mapDistanceView = (TextView) findViewById(R.id.tv_map_distance);
		mapSpeedView = (TextView) findViewById(R.id.tv_map_speed);
		mapPaceView = (TextView) findViewById(R.id.tv_map_pace);
		mapHeatView = (TextView) findViewById(R.id.tv_map_heat);

		startButton = (StatedButton) findViewById(R.id.sbtn_start);
		pauseButton = (StatedButton) findViewById(R.id.sbtn_pause);
		startButton.setOnClickListener(new ToggleStartListener(this));
		pauseButton.setOnClickListener(new TogglePauseListener(this));
		// Hidden until startRecording shows it.
		pauseButton.setVisibility(View.GONE);
		updateTimeDisplay();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// The user is reloaded so requestMotion checks the latest uid.
		user = application.getUserPrefs();
		requestMotion();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Timers and location updates are stopped before the map is destroyed, so no tick or fix
		// reaches a destroyed view.
		stopTimer();
		cancelLocateTimer();
		stopLocating();
		mapView.onDestroy();
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		super.onDestroy();
	}

	// =================================运动类型================================

	/**
	 * 选择运动类型
	 */
	final void showSportTypeDialog() {
		// Starts with the current type, so pressing OK without choosing keeps it. Only the
		// positive button gets this listener, so cancel discards the choice.
		SportTypeListener sportTypeListener = new SportTypeListener(moveType);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择运动类型");
		builder.setSingleChoiceItems(R.array.sporttype, moveType, sportTypeListener);
		builder.setPositiveButton("确定", new ItemSelectListener(this, sportTypeListener));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	final void setSportType(int type) {
		// type must be a valid index into R.array.sporttype.
		checkTypeView.setText(getResources().getStringArray(R.array.sporttype)[type]);
		showSportData();
	}

	class SportTypeListener implements DialogInterface.OnClickListener {
		private int selected;

		SportTypeListener(int selected) {
			this.selected = selected;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			this.selected = which;
		}

		public int getSelected() {
			return this.selected;
		}
	}

	// =================================开始、暂停、结束================================

	final void onStartClicked() {
		// Without a uid, the login screen opens and nothing else happens.
		if (StringUtils2.isBlank(user.getUid())) {
			Intent intent = new Intent();
			intent.setClass(appContext, UserLoginActivity.class);
			startActivity(intent);
			return;
		}
		if (hasLocationGPS()) {
			startLocatingWithDialog();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.enable_gps);
			builder.setMessage(R.string.enable_gps_dialog);
			builder.setPositiveButton(R.string.gpssetting, new RestartClickListener(this));
			builder.setNegativeButton("继续", new ConfirmActionListener(this));
			builder.create().show();
		}
	}

	/**
	 * 重新定位并等待GPS信号，3秒后由GpsCheckHandler判断信号来源
	 */
	final void startLocatingWithDialog() {
		// Clearing provider and restarting the location manager makes the wait judge a fresh fix.
		// Cancelling the old timer first means repeated taps leave only one pending check.
		loadingDialog.show();
		provider = null;
		stopLocating();
		startLocating();
		cancelLocateTimer();
		locateTimer = new Timer();
		locateTask = new SecondaryTickTask(this);
		// One-shot task that runs after 3000 ms.
		locateTimer.schedule(locateTask, 3000L);
	}

	/**
	 * Can be called when nothing is scheduled, and the nulled fields make a repeat call do
	 * nothing.
	 */
	private void cancelLocateTimer() {
		if (locateTask != null) {
			locateTask.cancel();
			locateTask = null;
		}
		if (locateTimer != null) {
			locateTimer.cancel();
			locateTimer = null;
		}
	}

	final void openLocationSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);
	}

	/**
	 * 开始记录：从当前位置起计时、记录轨迹
	 */
	final void startRecording() {
		// Resets all per-run state and removes old polylines with aMap.clear. Seeding with
		// lastLocation starts the track at the newest fix, and because lastPoint is null that seed
		// adds no distance.
		isRecording = true;
		isPaused = false;
		startTime = System.currentTimeMillis();
		pauseTime = 0;
		pauseStartTime = 0;
		elapsedSeconds = 0;
		distance = 0;
		highest = 0;
		latLngs.clear();
		coordinates.clear();
		lastPoint = null;
		aMap.clear();
		// Does nothing if updates are already running.
		startLocating();
		if (lastLocation != null) {
			addTrackPoint(lastLocation);
		}
		startTimer();
		startButton.setText("结  束");
		pauseButton.setText("暂  停");
		pauseButton.setVisibility(View.VISIBLE);
		updateTimeDisplay();
	}

	final void onPauseClicked() {
		isPaused = true;
		pauseStartTime = System.currentTimeMillis();
		stopTimer();
		// Stops the track from joining the pause position to the first fix after resuming.
		lastPoint = null;
		pauseButton.setText("继  续");
	}

	final void resumeRecording() {
		isPaused = false;
		// Example: a pause from 10:00:00 to 10:02:30 adds 150,000 ms.
		pauseTime += System.currentTimeMillis() - pauseStartTime;
		startTimer();
		pauseButton.setText("暂  停");
	}

	/**
	 * 结束运动，保存到本地运动记录
	 */
	final void onFinishClicked() {
		// Finishing while paused closes the open pause, because pauseStartTime still holds its
		// start.
		if (isPaused) {
			pauseTime += System.currentTimeMillis() - pauseStartTime;
		}
		stopTimer();
		isRecording = false;
		isPaused = false;
		// Location stays on when showTrack is set, so the camera keeps following.
		if (!showTrack) {
			stopLocating();
		}
		saveRecord();
		startButton.setText("开  始");
		pauseButton.setVisibility(View.GONE);
		Toast.makeText(context, "运动记录已保存", Toast.LENGTH_SHORT).show();
	}

	private void saveRecord() {
		MovePoint point = new MovePoint();
		// The copy keeps the saved list intact when startRecording later clears coordinates.
		point.setCoordinates(new ArrayList<Coordinate>(coordinates));
		point.setTime(elapsedSeconds * 1000);
		point.setAccuracy(lastLocation == null ? 0f : lastLocation.getAccuracy());
		point.setSpeed(getSpeed());
		point.setBearing(lastLocation == null ? 0f : lastLocation.getBearing());
		point.setProvider(provider);
		point.setDistance(NetworkUtils2.roundTo(distance, 2));
		point.setPointStatus(MoveStatus.notUploaded);
		point.setHeat(NetworkUtils2.roundTo(getHeat(), 1));
		point.setMoveType(moveType);
		point.setPace(getPace());
		// The uid must be numeric, otherwise Long.valueOf throws NumberFormatException.
		point.setSendUId(Long.valueOf(user.getUid()));
		point.setExerciseTime(startTime);
		point.setHighest(highest);
		point.setPauseStartTime(pauseStartTime);
		point.setPauseTime(pauseTime);
		new MovePointDao(context).insertPoint(point);
	}

	private void startTimer() {
		timer = new Timer();
		timerTask = new PrimaryTickTask(this);
		// A new Timer is made each call, with the first tick after 1 s and one every second after
		// that. stopTimer cancels it.
		timer.schedule(timerTask, 1000L, 1000L);
	}

	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// =================================定位与轨迹================================

	final void startLocating() {
		// At most one manager exists. It requests gps fixes at intervals of 1000 ms or 1 m.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.setGpsEnable(true);
			locationManager.requestLocationUpdates("gps", 1000, 1, this);
		}
	}

	final void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Nulled so the next startLocating builds a fresh manager.
		locationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation == null) {
			return;
		}
		// Updated before the recording check, so they stay current between runs.
		provider = aMapLocation.getProvider();
		lastLocation = aMapLocation;
		LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		if (isRecording && !isPaused) {
			addTrackPoint(aMapLocation);
			showSportData();
		}
		if (showTrack) {
			// The camera follows each fix at zoom 18 only when showTrack is true.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));
		}
	}

	/**
	 * 轨迹加一个点，累计距离并画线
	 */
	private void addTrackPoint(AMapLocation location) {
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		if (lastPoint != null) {
			float[] results = new float[1];
			Location.distanceBetween(lastPoint.latitude, lastPoint.longitude,
					latLng.latitude, latLng.longitude, results);
			// distanceBetween gives metres, so two fixes 250 m apart add 0.25 km.
			distance += results[0] / 1000.0;
			aMap.addPolyline(new PolylineOptions().add(lastPoint).add(latLng)
					.color(Color.GREEN).width(10f));
		}
		latLngs.add(latLng);
		coordinates.add(new Coordinate(location.getLongitude(), location.getLatitude(),
				location.getAltitude()));
		// highest starts at 0, so a track that stays below sea level records 0.
		highest = Math.max(highest, location.getAltitude());
		lastPoint = latLng;
	}

	/**
	 * Android Location callbacks are left empty, and only the AMapLocation callback does the work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	// =================================运动数据================================

	final void updateTimeDisplay() {
		// Converts seconds to the milliseconds that formatDuration takes.
		String time = DateComparer.formatDuration(elapsedSeconds * 1000);
		timeView.setText(time);
		mapTimeView.setText(time);
		showSportData();
	}

	private void showSportData() {
		String distanceText = String.format("%.2f", distance);
		String speedText = String.format("%.2f", getSpeed());
		String paceText = getPace();
		String heatText = String.format("%.1f", getHeat());
		distanceView.setText(distanceText);
		speedView.setText(speedText);
		paceView.setText(paceText);
		heatView.setText(heatText);
		mapDistanceView.setText(distanceText);
		mapSpeedView.setText(speedText);
		mapPaceView.setText(paceText);
		mapHeatView.setText(heatText);
	}

	/** 速度 km/h */
	private double getSpeed() {
		// Example: 3 km in 1200 s gives 3 / (1200 / 3600) = 9 km/h. Zero seconds returns 0, which
		// avoids dividing by zero.
		return elapsedSeconds == 0 ? 0 : distance / (elapsedSeconds / 3600.0);
	}

	/** 配速 min/km */
	private String getPace() {
		if (distance <= 0) {
			return "0'00\"";
		}
		// Seconds per km, truncated. For 1200 s over 3 km this is 400, shown as 6'40".
		long secondsPerKm = (long) (elapsedSeconds / distance);
		return String.format("%d'%02d\"", secondsPerKm / 60, secondsPerKm % 60);
	}

	/** 热量 大卡 */
	private double getHeat() {
		// Falls back to 60 kg when the weight is blank. A non-numeric weight makes parseDouble
		// throw.
		double weight = 60;
		if (StringUtils2.isNotBlank(user.getWeight())) {
			weight = Double.parseDouble(user.getWeight());
		}
		// Example: 60 kg running 5 km gives 60 × 5 × 1.036 = 310.8.
		return weight * distance * HEAT_FACTORS[moveType];
	}

	// =================================地图与概要翻转================================

	/**
	 * 返回概要的前半圈转完：显示概要，转回正面
	 */
	class FlipAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mapLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.VISIBLE);
			rotateIn(90.0F, 0.0F);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 翻到地图的前半圈转完：显示地图，转回正面
	 */
	class FlipEndListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			summaryLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
			// Finishes the turn from 270 to 360 and jumps the camera straight to the last track
			// point.
			rotateIn(270.0F, 360.0F);
			if (!latLngs.isEmpty()) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(latLngs.size() - 1), 18.0F));
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private void rotateIn(float from, float to) {
		// The pivot is the centre of flipLayout, which needs its laid-out width and height.
		// setFillAfter keeps the final angle.
		Rotate3dAnimation rotation = new Rotate3dAnimation(from, to,
				flipLayout.getWidth() / 2.0F, flipLayout.getHeight() / 2.0F, 310.0F, false);
		rotation.setDuration(300L);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		flipLayout.startAnimation(rotation);
	}

	// =================================运动生涯与计划================================

	private void requestMotion() {
		// Runs on every resume, but is skipped without a uid or network. onKeyValue hides
		// loadingBar again.
		if (StringUtils2.isBlank(user.getUid()) || !checkNetwork()) {
			return;
		}
		loadingBar.setVisibility(View.VISIBLE);
		// The "motion" key routes the reply to onKeyValue.
		new FetchStringTask(motionUrl + "?uid=" + user.getUid(), this, "motion",
				getApplicationContext(), application).execute();
	}

	private void showMotion(Motion motion) {
		careerWalkView.setText(motion.getWalkDist() + " km");
		careerRunView.setText(motion.getRunDist() + " km");
		careerCycleView.setText(motion.getCycleDist() + " km");
		todayWalkView.setText(motion.getWalkDistToday() + " km");
		todayRunView.setText(motion.getRunDistToday() + " km");
		todayCycleView.setText(motion.getCycleDistToday() + " km");
		heatTotalView.setText("累计消耗 " + motion.getTotalHeats() + " 大卡，今日 "
				+ motion.getTotalHeatsToday() + " 大卡");
		// A null or empty plan list shows noDataLayout instead of the pager.
		if (motion.getMyPlans() == null || motion.getMyPlans().size() == 0) {
			viewPager.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		noDataLayout.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		pagerAdapter = new MainViewPagerAdapter(motion.getMyPlans(), this);
		pagerAdapter.setItemClickListener(new PlanPagerItemListener(this));
		viewPager.setAdapter(pagerAdapter);
		// 布局完成后回到离开时的那一页
		new Thread(new PostMessageRunnable(this)).start();
	}

	@Override
	public void onKeyValue(String value, String key) {
		// Results are told apart by the key passed to each task. A null motion reply only hides
		// the progress bar.
		if ("motion".equals(key)) {
			loadingBar.setVisibility(View.GONE);
			if (value == null) {
				return;
			}
			GymDataParser parser = new GymDataParser(value);
			// A successful reply whose code is "14" goes to reLogin and nothing is shown.
			if (parser.isSuccess() && "14".equals(parser.getValue("code"))) {
				reLogin(context, application);
				return;
			}
			try {
				// On a parse failure the error is logged and the earlier values stay on screen.
				showMotion(parser.parseMotion());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("version".equals(key)) {
			showNewVersion(value);
		}
	}

	// =================================版本更新================================

	private void checkVersion() {
		// Runs once per onCreate, and only with network.
		if (checkNetwork()) {
			new FormRequestTask(this, versionUrl, null, "version", null, false,
					context, "JSESSIONID", application).execute();
		}
	}

	/**
	 * 服务器上的版本比当前新时提示更新
	 */
	private void showNewVersion(String value) {
		JSONObject obj = NetworkUtils2.toJsonObject(value);
		if (obj == null) {
			return;
		}
		try {
			String currentVersionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			String appVersion = obj.getString("appVersion");
			// Example: a current version of "1.2.3" gives 10203, and a server version of "1.3.0"
			// gives 10300, so the dialog appears. Equal or older versions show nothing.
			if (CacheUtils.parseVersionCode(currentVersionName) < CacheUtils
					.parseVersionCode(appVersion)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle(obj.getString("title"));
				builder.setIcon(R.drawable.icon_upgrade);
				builder.setMessage(obj.getString("content"));
				builder.setPositiveButton(getString(R.string.dialog_update_now),
						new Tab1ConfirmListener(this, obj.getString("url"), obj.getString("fileSize")));
				builder.setNegativeButton(getString(R.string.dialog_update_next),
						new Tab1DismissListener(this));
				builder.create().show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载新版本安装包
	 */
	final void downloadApk(String url, boolean force, int size) {
		FileDownloadTask task = new FileDownloadTask(url,
				getString(R.string.app_apk_name), this, force, size);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_update_message);
		View v = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
		updateProgressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// When force is set, no cancel button is added.
		if (!force) {
			builder.setNegativeButton(R.string.cancel, new Tab1ActionListener(this, task));
		}
		updateDialog = builder.create();
		updateDialog.show();
		// The dialog and updateProgressBar exist before the task starts, so progress reports have
		// a bar to update.
		task.execute();
	}

	@Override
	public void progress(int percent) {
		// progressHandler was created on the main thread, so the percent arrives there as
		// message.what.
		progressHandler.sendEmptyMessage(percent);
	}

	@Override
	public void end(boolean finished, String fileName, boolean force) {
		// The dialog closes in every case. The installer opens only when the download finished,
		// the file exists and the archive's package name matches this app.
		updateDialog.dismiss();
		if (finished) {
			File file = new File(FileUtils.getConfigDir(), fileName);
			if (file.exists() && isOwnPackage(file)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				startActivity(intent);
				if (force) {
					// With a forced update, this screen closes after the installer opens.
					finish();
				}
			}
		}
	}

	private boolean isOwnPackage(File apkFile) {
		PackageManager pm = getPackageManager();
		// Returns null for an archive it cannot parse, which counts as not this app.
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
		return archive != null && getPackageName().equals(archive.packageName);
	}

	// =================================返回结果================================

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GPS信号弱的提示：继续运动或取消
		if (requestCode == 4 && data != null) {
			// Only a result with request code 4 and data is handled. "continue" starts recording,
			// and anything else stops location updates unless showTrack is set.
			if ("continue".equals(data.getStringExtra("result"))) {
				startRecording();
			} else if (!showTrack) {
				stopLocating();
			}
		}
	}
}
