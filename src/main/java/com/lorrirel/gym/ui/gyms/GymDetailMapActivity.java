/*
 * Shows an AMap route from the device's last known location to a gym passed in the launching
 * Intent, and lets the user switch between transit, driving and walking. onCreate reads the gym
 * and the location, sets up the map and the RouteSearch, then starts a transit search. Each mode
 * button stores a mode in transportMode and reruns searchRoute. The asynchronous results arrive in
 * the three on...RouteSearched callbacks, which close the shared loading dialog and replace what
 * is on the map with the first returned path.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.utils.CoordinateUtil;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.widget.StatedButton;

public class GymDetailMapActivity extends GaoDeBaseLocation implements
		View.OnClickListener, RouteSearch.OnRouteSearchListener {

	private StatedButton navBackButton;

	// 显示地图
	private MapView mapView;
	private AMap map;
	private LinearLayout buttonLayout;
	private Context context;
	private LoadingDialog loadingDialog;
	/**
	 * Filled into the title format string in initViews.
	 */
	private String locationLabel = "地理位置";
	private RouteSearch routeSearch;
	private BusRouteResult busRouteResult; // 公交模式查询结果
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	private Button drivingButton;
	private Button walkButton;
	private Button transitButton;
	public ArrayAdapter<String> adapter;

	private TextView titleView;

	Gym gym = null;

	private double gymLongitude;
	private double gymLatitude;
	/**
	 * Overwritten in initGymAndLocation with the LocationHelper location before any search runs.
	 */
	private double myLongitude = 109.436402;
	private double myLatitude = 24.302203;

	/**
	 * Replaced in initGymAndLocation by the located city, which the transit query uses.
	 */
	private String city = "北京市";

	/**
	 * Both points are built once in initGymAndLocation and passed unchanged to every searchRoute
	 * call, so the start stays fixed while the screen is open.
	 */
	private LatLonPoint startPoint = null;
	private LatLonPoint targetPoint = null;
	// 路线规划模式
	private int busMode = 0;// 公交模式
	private int driveMode = 0;// 驾车模式
	private int walkMode = 0;// 步行模式

	/**
	 * Selects which query searchRoute sends: 1 transit, 2 driving, 3 walking. It starts at 1, so
	 * the first search from onCreate is a transit search, and only the select methods change it.
	 */
	private int transportMode = 1;

	private Marker locationMarker;
	private Marker gymMarker;

	private String gymName;
	private String gymAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gym_detail_map);
		// context must be set before initGymAndLocation, which passes it to
		// LocationHelper.getInstance.
		context = this;
		// The dialog is created here because searchRoute checks it; it stays up until a route
		// callback dismisses it.
		loadingDialog = CacheUtils.createTipDialog(this,
				getString(R.string.data_loading));
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Fills startPoint, targetPoint and city, which the searchRoute call at the end needs.
		initGymAndLocation();
		// 显示地图
		mapView = (MapView) findViewById(R.id.mv_showpoint);
		// The MapView must receive onCreate before initViews asks it for its AMap.
		mapView.onCreate(savedInstanceState);

		initViews();

		// transportMode is still 1, so this requests a transit route; routeSearch exists only
		// after initViews has run.
		searchRoute(startPoint, targetPoint);
	}

	private void initGymAndLocation() {
		Intent i = getIntent();
		gym = (Gym) i.getSerializableExtra(Gym.class.getName());

		// Requires a Gym in the Intent under the key Gym.class.getName(); its latitude and
		// longitude are converted to doubles.
		gymLatitude = Double.valueOf(gym.getLatitude());
		gymLongitude = Double.valueOf(gym.getLongitude());

		// The same location supplies the start point and the city used by transit queries.
		AMapLocation locationModel = LocationHelper.getInstance(context).getLocation();
		myLongitude = locationModel.getLongitude();
		myLatitude = locationModel.getLatitude();

		startPoint = CoordinateUtil.toLatLonPoint(myLongitude, myLatitude);
		targetPoint = CoordinateUtil.toLatLonPoint(gymLongitude, gymLatitude);

		city = locationModel.getCity();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		// The title resource is formatted with locationLabel.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), locationLabel)));

		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		if (map == null) {
			map = mapView.getMap();
		}

		// This activity receives all three kinds of route result through the listener set here.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		// buttonLayout is hidden by the transit callback when no transit path exists, and shown
		// again when one is found.
		buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
		transitButton = (Button) findViewById(R.id.imagebtn_roadsearch_tab_transit);
		transitButton.setOnClickListener(this);
		drivingButton = (Button) findViewById(R.id.imagebtn_roadsearch_tab_driving);
		drivingButton.setOnClickListener(this);
		walkButton = (Button) findViewById(R.id.imagebtn_roadsearch_tab_walk);
		walkButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView is forwarded each lifecycle event from the matching Activity callback, here
		// and in onPause, onSaveInstanceState and onDestroy.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Closes the loading dialog if the Activity ends while a search is still pending.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Each select method only sets the mode fields and swaps the three button backgrounds to mark
	 * the active one; onClick then calls searchRoute to use the new mode.
	 */
	private void selectTransit() {
		transportMode = 1;
		busMode = 0;
		drivingButton.setBackgroundResource(R.drawable.mode_driving_off);
		transitButton.setBackgroundResource(R.drawable.mode_transit_on);
		walkButton.setBackgroundResource(R.drawable.mode_walk_off);
	}

	private void selectDriving() {
		transportMode = 2;
		driveMode = 1;
		drivingButton.setBackgroundResource(R.drawable.mode_driving_on);
		transitButton.setBackgroundResource(R.drawable.mode_transit_off);
		walkButton.setBackgroundResource(R.drawable.mode_walk_off);
	}

	private void selectWalk() {
		transportMode = 3;
		walkMode = 1;
		drivingButton.setBackgroundResource(R.drawable.mode_driving_off);
		transitButton.setBackgroundResource(R.drawable.mode_transit_off);
		walkButton.setBackgroundResource(R.drawable.mode_walk_on);
	}

	@Override
	public void onClick(View v) {
		// The three mode buttons differ only in which select method runs before the same
		// searchRoute call with the fixed start and target points.
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.imagebtn_roadsearch_tab_transit:
			selectTransit();
			searchRoute(startPoint, targetPoint);
			break;
		case R.id.imagebtn_roadsearch_tab_driving:
			selectDriving();
			searchRoute(startPoint, targetPoint);
			break;
		case R.id.imagebtn_roadsearch_tab_walk:
			selectWalk();
			searchRoute(startPoint, targetPoint);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Dismissed first, so the dialog closes on every outcome, errors included.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// rCode 0 counts as success. 27 and 32 show the network and key error strings, and any
		// other code is appended to the generic error text; a code of 30, for example, gives that
		// text followed by 30.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				// A transit path restores the mode buttons that an earlier empty result may have
				// hidden.
				transitButton.setVisibility(View.VISIBLE);
				drivingButton.setVisibility(View.VISIBLE);
				walkButton.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				busRouteResult = result;
				// Only the first path is drawn. clear removes every earlier overlay and marker,
				// including markers from the empty-result branch.
				BusPath busPath = busRouteResult.getPaths().get(0);
				map.clear();// 清理地图上的所有覆盖物
				BusRouteOverlay routeOverlay = new BusRouteOverlay(this, map,
						busPath, busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				// The overlay is removed, drawn, and then the camera is fitted to the route's
				// extent.
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			} else {
				// 没有公交路线时只标出场馆和我的位置
				buttonLayout.setVisibility(View.GONE);
				// The gym marker keeps the default anchor; the own-position marker is centred on
				// its icon with anchor 0.5, 0.5.
				MarkerOptions otMarker2 = new MarkerOptions()
						.position(new LatLng(gymLatitude, gymLongitude))
						.title(gym.getName())
						.icon(BitmapDescriptorFactory
								.fromBitmap(
										BitmapFactory.decodeResource(
												this.getResources(),
												R.drawable.nav_route_result_end_point)));
				MarkerOptions otMarker = new MarkerOptions()
						.position(new LatLng(myLatitude, myLongitude))
						.anchor(0.5f, 0.5f).title("我的位置")
						.icon(BitmapDescriptorFactory.fromBitmap(// 设置默认标签的位图图案
								BitmapFactory.decodeResource(this.getResources(),
										R.drawable.coordinate)));
				map.addMarker(otMarker2);
				map.addMarker(otMarker);
				// The bounds span both points, and moveCamera pads them by 200 pixels so both
				// markers stay inside the view.
				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(new LatLng(gymLatitude, gymLongitude))
						.include(new LatLng(myLatitude, myLongitude)).build();
				map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
			}
		} else if (rCode == 27) {
			ToastUtils.showRes(context, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.showRes(context, R.string.error_key);
		} else {
			ToastUtils.show(context, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				// Same drawing sequence as the transit case. An empty result only shows a toast,
				// and the previous drawing stays on the map.
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				map.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, map, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				ToastUtils.show(context, "没有结果");
			}
		} else if (rCode == 27) {
			ToastUtils.show(context, "网络出错");
		} else if (rCode == 32) {
			ToastUtils.show(context, "没有密钥");
		} else {
			ToastUtils.show(context, "网络出错" + rCode);
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				// Same as driving but with the walk overlay; the messages come from string
				// resources, as in the transit callback.
				walkRouteResult = result;
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				map.clear();// 清理地图上的所有覆盖物
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
						map, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				ToastUtils.showRes(context, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.showRes(context, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.showRes(context, R.string.error_key);
		} else {
			ToastUtils.show(context, getString(R.string.error_other) + rCode);
		}

	}

	public void searchRoute(LatLonPoint startPoint, LatLonPoint targetPoint) {
		// Shown for every search; the matching callback dismisses it.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The parameters shadow the fields of the same name, and every caller passes those fields.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
				targetPoint);

		// A transportMode other than 1, 2 or 3 sends no query, and the dialog stays showing.
		if (transportMode == 1) {// 公交路径规划
			RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(
					fromAndTo, busMode, city, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步路径规划公交模式查询
		} else if (transportMode == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
					fromAndTo, driveMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
		} else if (transportMode == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(
					fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
		}

	}
}
