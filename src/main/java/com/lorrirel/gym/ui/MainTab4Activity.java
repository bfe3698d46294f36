/*
 * Shows a pull-to-refresh list of gyms, first from a cached JSON string and then from the server.
 * onCreate renders the cached list and then requests fresh data. The request is either plain
 * (requestGyms) or sorted and filtered by area (requestSortedGyms), depending on whether the
 * shared NearbyGymsCondition holds a sort code. Each request builds a URL from the uid, the
 * location and the area ids and runs a PageListTask. JSON handed to onFileSaved is parsed, written
 * to the gym database and the single list cache row, and pushed into the adapter. The gyms list,
 * the pageNo counter and the condition are shared by refresh, load-more and the search popup.
 */
package com.lorrirel.gym.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymListAdapter;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.condition.NearbyGymsCondition;
import com.lorrirel.gym.db.dao.GymDao2;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.MenuAndExitLocationActivity;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.ui2.ActivityResultListener;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.SegmentedRadioGroup;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Listens for pull-down refresh and load-more on its list, for saved JSON through onFileSaved, and
 * for activity results.
 */
public class MainTab4Activity extends MenuAndExitLocationActivity implements
		OnFileSavedListener, PullDownListView.PullDownListener, ActivityResultListener {

	Context context;
	// 标题
	TextView titleView;

	private LinearLayout sysDetailLayout;
	// 话题圖标
	ImageView topicImage = null;

	// 附近体馆部件
	PullDownListView listView;
	private LoadingDialog loadingDialog;
	// 布局部件
	private View loadingLayout;
	// 加载布局
	private View loadFailLayout;
	// 显示文本
	private TextView showView;
	// 显示信息
	private TextView messageView;
	private StatedButton reloadButton;
	private CacheManager cacheManager;
	// 顶部标题栏
	RelativeLayout topHeaderLayout;
	// Menu
	private LinearLayout topicLayout;

	// 头部搜索地区文本视图
	TextView searchAreaView;
	// 取消按钮
	private StatedButton cancelButton;
	// 搜索按钮
	private StatedButton searchButton;
	// 排序分段
	private SegmentedRadioGroup sortGroup;

	// 附近体馆JSON地址
	private String gymListUrl = "http://sports.example/sport/androidGym/gymInfoList.do";

	// 适配器列表
	private List<Gym> gyms = new ArrayList<Gym>();
	// 附近体馆适配器
	private GymListAdapter gymAdapter;
	// 页编号
	int pageNo = 1;

	/**
	 * When true, the next onResume clears the flag and fetches the list again.
	 */
	private boolean needRefresh = false; // 判斷是否要刷現

	private GymDao2 gymDbHelper = null;

	// location
	private AMapLocation location = null;

	private User user = new User();

	/**
	 * onCreate, showSearchPopup, onRefresh and onLoadMore each replace this with the application's
	 * shared condition. Its sort code decides whether the plain or the sorted request runs.
	 */
	NearbyGymsCondition condition = new NearbyGymsCondition();

	PopupWindow popupWindow = null;

	public static final int REQUEST_SEARCH_AREA = 1; // 搜索器自定义请求码
	public int defaultSortType = 2; // 默认排序方式
	// 地区变量
	String provinceId = "";
	/**
	 * cityId and districtId, like provinceId above, are the area ids that requestGyms sends. They
	 * are filled from the condition when the search popup opens and from the area result in
	 * applySearchResult.
	 */
	String cityId = "";
	String districtId = "";

	// 排序码
	String sortCode = "";

	// 地区默认名
	String defaultAreaName = "健身房";

	// 体馆缓存对象
	private GymCache gymCache = null;
	/**
	 * Holds the ret value of the last response; when it is "no", onLoadMore shows a timeout toast
	 * instead of loading.
	 */
	private String networkState = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;
		cacheManager = CacheManager.getInstance(context);
		// 如果存在缓存获取导致JSON串
		gymCache = cacheManager.getCacheByType(GymCache.TYPE_GYM_LIST);
		setContentView(R.layout.activity_tab4);
		gymDbHelper = new GymDao2(this);
		user = application.getUserPrefs();
		// The condition and location must be loaded before initViews, which builds the title from
		// the condition's address and sort code.
		condition = application.getNearbyGymCond();
		location = LocationHelper.getInstance(context).getLocation();
		// 初始化视图
		initViews();

		// 创建进度条对话框
		loadingDialog = CacheUtils.createTipDialog(this,
				getString(R.string.data_loading));

		// 渲染数据-缓存
		renderGymList(getCacheJson(gymCache));

		// The dialog is created after initViews and before this point because renderGymList and
		// both requests use the dialog and the loading views. An empty sort code means no sorted
		// search is set, so the plain request runs with refresh true and page 0.
		if (condition.getSortCode().equals("")) {
			requestGyms(true, 0);
		} else {
			requestSortedGyms(true, condition.getSortCode(),
					condition.getpId(), condition.getcId(), condition.getdId(),
					0);
		}
		// Creates a fresh adapter over the current gyms list, passing the location when one is
		// known.
		bindAdapter();

	}

	// 渲染数据-（请在收到数据 之后）
	private void renderGymList(String jsonStr) {
		// A null string means there is no cache, so the dialog and loading view are shown and the
		// list is hidden until data arrives. Otherwise the parsed list replaces gyms and the
		// adapter is rebuilt over it; a parse error keeps the previous list.
		if (jsonStr != null) {
			loadingDialog.dismiss();

			loadingLayout.setVisibility(View.GONE);

			sysDetailLayout.setVisibility(View.VISIBLE);
			JsonDataParser dataParse = new JsonDataParser(jsonStr);
			List<Gym> gymList = new ArrayList<Gym>();
			try {
				gymList = dataParse.parseGyms();
				if (gymList != null) {
					gyms.clear();
					gyms = gymList;
					bindAdapter();
					sysDetailLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			loadingDialog.show();
			loadingLayout.setVisibility(View.VISIBLE);
			sysDetailLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// The location is reread before the base resume, and the user after it, so a changed uid
		// goes into the next request URL.
		location = LocationHelper.getInstance(context).getLocation();
		super.onResume();
		user = application.getUserPrefs();

		if (this.needRefresh) {
			this.needRefresh = false;
			if (condition.getSortCode().equals("")) {
				requestGyms(true, 0);
			} else {
				requestSortedGyms(true, condition.getSortCode(),
						condition.getpId(), condition.getcId(),
						condition.getdId(), 0);
			}
		}
	}

	/**
	 * 绑定适配器
	 */
	private void bindAdapter() {
		listView.setOnItemClickListener(itemClickListener);
		// The adapter gets null as its location when there is no location fix.
		if (location == null) {
			gymAdapter = new GymListAdapter(this, gyms, null);
		} else {
			gymAdapter = new GymListAdapter(this, gyms, location);
		}
		listView.setAdapter(gymAdapter);
	}

	// 初始化视图
	private void initViews() {
		// 加载布局
		loadingLayout = findViewById(R.id.loadingbeforelayout);
		loadFailLayout = findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);

		showView = (TextView) findViewById(R.id.tv_show);
		messageView = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		topHeaderLayout = (RelativeLayout) findViewById(R.id.layout_top_header);
		// 标题
		titleView = (TextView) findViewById(R.id.tv_title);

		// Takes the part of the condition address that getLastPart returns for "-", and uses "全国"
		// when that part is empty.
		String areaName = StringUtils2.defaultIfEmpty(
				StringUtils2.getLastPart(condition.getAddress(), "-"), "");

		if (areaName.equals("")) {
			areaName = "全国";
		}

		String titleArea;
		// Sort codes 1, 2 and 3 add a distance, score or student-count suffix. Any other code,
		// including an empty one, ignores the area and shows "全国(距离近)".
		if (condition.getSortCode().equals("1")) {
			titleArea = areaName + "(距离近)";
		} else if (condition.getSortCode().equals("2")) {
			titleArea = areaName + "(评分高)";
		} else if (condition.getSortCode().equals("3")) {
			titleArea = areaName + "(学员多)";
		} else {
			titleArea = "全国(距离近)";
		}

		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), titleArea)));

		topicImage = (ImageView) findViewById(R.id.imageViewTopic);
		// 体馆列表及下拉回调监听器
		listView = (PullDownListView) findViewById(R.id.xlv_tab4_list);
		// Turns on load-more for the list and sends both pull gestures to onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// 右上角话题部件初始化
		topicLayout = (LinearLayout) findViewById(R.id.linearLayoutTopic);
		topicLayout.setOnClickListener(new MenuToggleClickListener(this));

		// 加载体馆列表布局
		sysDetailLayout = (LinearLayout) findViewById(R.id.ll_sys_detail);

	}

	/**
	 * 弹出搜索菜单
	 */
	final void showSearchPopup() {

		// Inflates the search panel and wraps it in a full-screen PopupWindow stored in
		// popupWindow. The listeners set below close the panel, pick an area or confirm the chosen
		// condition.
		View contentView = getLayoutInflater().inflate(
				R.layout.popu_block_gyms, null, false);

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 城市区域
		StatedLinearLayout sllArea = (StatedLinearLayout) contentView
				.findViewById(R.id.sll_area);
		LinearLayout llPopuGyms = (LinearLayout) contentView
				.findViewById(R.id.ll_popu_gyms);
		// 区域名
		searchAreaView = (TextView) contentView
				.findViewById(R.id.tv_search_area);
		// 取消
		cancelButton = (StatedButton) contentView.findViewById(R.id.sbtn_cancle);
		// 搜索
		searchButton = (StatedButton) contentView.findViewById(R.id.sbtn_search);
		// 排序
		sortGroup = (SegmentedRadioGroup) contentView
				.findViewById(R.id.segment_gyms);

		RadioButton distanceView = (RadioButton) contentView
				.findViewById(R.id.radobtn_distance);
		RadioButton scoreView = (RadioButton) contentView
				.findViewById(R.id.radobtn_score);
		RadioButton studentView = (RadioButton) contentView
				.findViewById(R.id.radobtn_student);

		// 排序码
		condition = application.getNearbyGymCond();

		// An empty sort code checks distance and sets sortCode to "1". Codes 1 to 3 check the
		// matching button and keep the code, and any other code leaves sortCode and the buttons as
		// they were.
		if (condition.getSortCode().equals("")) {
			distanceView.setChecked(true);
			scoreView.setChecked(false);
			studentView.setChecked(false);
			sortCode = "1";
		} else {
			if (condition.getSortCode().equals("1")) {
				distanceView.setChecked(true);
				scoreView.setChecked(false);
				studentView.setChecked(false);
				sortCode = condition.getSortCode();
			} else if (condition.getSortCode().equals("2")) {
				distanceView.setChecked(false);
				scoreView.setChecked(true);
				studentView.setChecked(false);
				sortCode = condition.getSortCode();
			} else if (condition.getSortCode().equals("3")) {
				distanceView.setChecked(false);
				scoreView.setChecked(false);
				studentView.setChecked(true);
				sortCode = condition.getSortCode();
			}
		}

		if (!condition.getAddress().equals("")) {
			searchAreaView.setText(condition.getAddress());
		} else {
			searchAreaView.setText("全国");
		}

		// Only non-empty ids overwrite the fields, so an area picked earlier in applySearchResult
		// stays when the condition has none.
		if (!condition.getpId().equals("")) {
			provinceId = condition.getpId();
		}

		if (!condition.getcId().equals("")) {
			cityId = condition.getcId();
		}

		if (!condition.getdId().equals("")) {
			districtId = condition.getdId();
		}

		contentView.setOnTouchListener(new MenuDismissTouchListener(this));

		sllArea.setOnClickListener(new AreaMenuClickListener(this));

		cancelButton.setOnClickListener(new MenuDismissClickListener(this));

		searchButton
				.setOnClickListener(new ConditionConfirmClickListener(this));

		sortGroup.setOnCheckedChangeListener(new SortRadioCheckedListener(this));

		llPopuGyms.setOnClickListener(new MenuCloseClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are read, and only their "content" extra. Every request code goes
		// to applySearchResult, which acts only on REQUEST_SEARCH_AREA.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String searchResult = bundle.getString("content");
			switch (requestCode) {
			case REQUEST_SEARCH_AREA:
				// 处理搜索结果
				applySearchResult(REQUEST_SEARCH_AREA, searchResult);
				break;
			default:
				applySearchResult(requestCode, searchResult);
				break;
			}
		}
	}

	private void applySearchResult(final int requestCode, String searchResult) {
		switch (requestCode) {
		case REQUEST_SEARCH_AREA:
			// The display name is the text before the first "/". What getLastPart returns for "/"
			// is split on "*" into province, city and district ids. For example, "Name/11*22*33"
			// gives provinceId 11, cityId 22 and districtId 33.
			String[] contentArray = searchResult.split("/");
			searchAreaView.setText(contentArray[0]);
			String input = StringUtils2.getLastPart(searchResult, "/");
			String[] segs = StringUtils2.split(input, "\\*");
			this.provinceId = segs[0];
			this.cityId = segs[1];
			this.districtId = segs[2];
			break;
		}
	}

	// 将 -1 转为空串
	String valueOrEmpty(String text) {
		// "-1" marks an unset area level, so a pID of "-1" is sent as an empty provinceId.
		return text.equals("-1") ? "" : text;
	}

	/**
	 * 获取排序后的体馆列表
	 * 
	 * @param refresh
	 * @param ordertype
	 * @param pID
	 * @param cID
	 * @param dID
	 * @param pageno
	 */
	protected void requestSortedGyms(boolean refresh, String ordertype,
			String pID, String cID, String dID, int pageno) {
		// With a network, builds the URL from the uid, the optional location, the area ids run
		// through valueOrEmpty, the sort code and 20 rows, then runs a PageListTask with refresh
		// and pageno. Without a network, it shows the failure view when there is no cache and the
		// cached list otherwise, then stops the pull indicators and alerts.
		if (checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);

			location = LocationHelper.getInstance(context).getLocation();
			StringBuilder url = new StringBuilder(gymListUrl);
			url.append("?uid=").append(user.getUid());

			// Coordinates are added only when there is a location fix; otherwise the URL has no
			// longitude or latitude.
			if (location != null) {
				url.append("&longitude=").append(location.getLongitude());
				url.append("&latitude=").append(location.getLatitude());
			}

			url.append("&provinceId=").append(valueOrEmpty(pID))
					.append("&cityId=").append(valueOrEmpty(cID))
					.append("&districtId=").append(valueOrEmpty(dID))
					.append("&orderType=").append(ordertype)
					.append("&pageRows=").append(20)
					.append("&pageIndex=").append("0");

			PageListTask task = new PageListTask(this, url.toString(), "",
					refresh, pageno, getApplicationContext(), application,
					20);
			task.execute();
		} else {
			if (getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				sysDetailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				sysDetailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			finishRefreshing();
			alertNotNet();
		}
	}

	/**
	 * 获取附近体馆列表数据
	 * 
	 * @param refresh
	 * @param page
	 */
	void requestGyms(boolean refresh, int page) {
		// Follows the same flow as requestSortedGyms but sends no sort code. The area fields set
		// by the popup and by applySearchResult go into the URL without conversion.
		if (checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);

			location = LocationHelper.getInstance(context).getLocation();

			StringBuilder url = new StringBuilder(gymListUrl);
			String uid = user.getUid();

			url.append("?uid=").append(uid).append("&pageRows=")
					.append(20).append("&provinceId=")
					.append(provinceId).append("&cityId=").append(cityId)
					.append("&districtId=").append(districtId);

			if (location != null) {
				url.append("&longitude=").append(location.getLongitude());
				url.append("&latitude=").append(location.getLatitude());
			}

			url.append("&pageIndex=").append("1");

			// The dialog appears only when there is no cached list, so a cached list stays usable
			// while the fetch runs.
			if (getCacheJson(gymCache) == null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			PageListTask task = new PageListTask(this, url.toString(), "",
					refresh, page, getApplicationContext(), application,
					20);
			task.execute();
		} else {
			// The cache is read again from CacheManager so that a list saved since onCreate still
			// counts as cached.
			gymCache = cacheManager.getCacheByType(GymCache.TYPE_GYM_LIST);
			if (getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				sysDetailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				sysDetailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			finishRefreshing();
			alertNotNet();
		}
	}

	// 完成刷新
	private void finishRefreshing() {
		// Stops both pull indicators and shows the current time as the last refresh; it does
		// nothing while listView is null.
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			String time = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
					.format(new Date());
			listView.setRefreshTime("上次刷新:" + time);
		}
	}

	@Override
	public void onRefresh() {
		location = LocationHelper.getInstance(context).getLocation();
		if (!checkNetwork()) {
			Toast.makeText(MainTab4Activity.this, "网络异常！", Toast.LENGTH_SHORT)
					.show();
			listView.stopRefresh();
		} else {

			condition = application.getNearbyGymCond();

			// Fetches again from the first page with refresh true, so onFileSaved clears gyms
			// before adding; pageNo goes back to 1 to match.
			if (condition.getSortCode().equals("")) {
				requestGyms(true, 0);
			} else {
				requestSortedGyms(true, condition.getSortCode(),
						condition.getpId(), condition.getcId(),
						condition.getdId(), 0);
			}

			pageNo = 1;
		}
	}

	@Override
	public void onLoadMore() {
		location = LocationHelper.getInstance(context).getLocation();
		if (!checkNetwork()) {
			Toast.makeText(MainTab4Activity.this, "网络异常！", Toast.LENGTH_SHORT)
					.show();
			listView.stopLoadMore();
		} else {
			// When the last response had a ret of "no", load-more is blocked and a timeout toast
			// appears.
			if (networkState != null && "no".equalsIgnoreCase(networkState)) {
				Toast.makeText(MainTab4Activity.this, "网络链接超时！", Toast.LENGTH_LONG)
						.show();
			} else {

				// More is requested only when the list holds exactly pageNo full pages of 20. For
				// example, with pageNo 2, 40 gyms request from offset 40 and pageNo becomes 3,
				// while 35 gyms mean the last page was short and no-more-data is shown. A count
				// above pageNo*20 starts no request.
				int totalData = gymAdapter.getCount();// 已加载完成的数据長度

				int duanData = pageNo * 20;// 已请求页数乘以每页条数

				if (totalData < duanData) {// 小于，表示没有更多的数据
					Toast.makeText(MainTab4Activity.this, R.string.no_more_data,
							Toast.LENGTH_SHORT).show();
					listView.stopLoadMore();
				} else if (totalData == duanData) {// 相等可以继续获得数据
					condition = application.getNearbyGymCond();
					if (condition.getSortCode().equals("")) {
						requestGyms(false, gymAdapter.getCount());
					} else {
						requestSortedGyms(false, condition.getSortCode(),
								condition.getpId(), condition.getcId(),
								condition.getdId(), gymAdapter.getCount());
					}
					++pageNo;
				}
			}

		}
	}

	@Override
	public void onFileSaved(String jsonStr, String url, boolean refresh) {
		// The loading views are hidden first; the response's ret and code then decide what
		// follows.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		loadingLayout.setVisibility(View.GONE);

		sysDetailLayout.setVisibility(View.VISIBLE);

		JsonResponse response = new JsonResponse(jsonStr);
		networkState = response.getRet();
		finishRefreshing();
		// 异常信息
		if (networkState != null && "no".equalsIgnoreCase(networkState)) {
			Toast.makeText(MainTab4Activity.this, "网络链接超时！", Toast.LENGTH_LONG)
					.show();
			if (getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				sysDetailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				sysDetailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else if (response.isSuccess()
				&& response.getValue("code").equals(String.valueOf(14))) {
			// A successful response that carries code 14 sends the user through reLogin and shows
			// no list.
			reLogin(context, application);
		} else {
			JsonDataParser dataParser = new JsonDataParser(jsonStr);
			// A parser ret of "no" is treated as a server failure, and the list stays unchanged.
			if ("no".equalsIgnoreCase(dataParser.getRet())) {
				Toast.makeText(MainTab4Activity.this, "服务器返回失败！",
						Toast.LENGTH_LONG).show();
			} else {
				List<Gym> gymsList = null;
				try {
					gymsList = dataParser.parseGyms();
					if (gymsList != null) {

						// 缓存的时候插入数据库
						if (gymsList.size() > 0) {
							// Every gym received is also written through GymDao2.
							for (Gym gym : gymsList) {
								this.gymDbHelper.insert(gym);
							}
						}

						// 缓存数据
						Long cacheId = null;
						// Only one TYPE_GYM_LIST cache row is kept. If the loaded cache has an id,
						// that row is overwritten with this JSON and the current time; otherwise a
						// new row is saved.
						if (gymCache != null) {
							cacheId = gymCache.getId();
						}

						// 有缓存更新
						if (cacheId != null) {
							gymCache = new GymCache();
							gymCache.setContentId("");
							gymCache.setId(cacheId);
							gymCache.setJsonStr(jsonStr);
							gymCache.setTime(System.currentTimeMillis());
							gymCache.setType(GymCache.TYPE_GYM_LIST);
							this.cacheManager.updateDataById(gymCache);
						} else {// 新插入缓存
							gymCache = new GymCache();
							gymCache.setContentId("");
							gymCache.setJsonStr(jsonStr);
							gymCache.setTime(System.currentTimeMillis());
							gymCache.setType(GymCache.TYPE_GYM_LIST);
							this.cacheManager.saveGymCache(gymCache);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MainTab4Activity.this, "服务器返回失败！",
							Toast.LENGTH_LONG).show();
					// On a parse error the method returns before it touches gyms or the adapter.
					return;
				}
				// 新刷新清楚之前数据
				if (refresh) {
					// A refresh replaces the list, while a load-more (refresh false) adds the new
					// page to the end.
					gyms.clear();
				}
				// 判断是否获得数据--添加到适配器
				if (gymsList != null) {
					gyms.addAll(gymsList);
				}
				// 更新适配器更新
				updateAdapter(gyms);
			}
		}
	}

	/**
	 * 请求之后更新适配器
	 * 
	 * @param gyms
	 */
	private void updateAdapter(List<Gym> gyms) {
		// Does nothing until bindAdapter has created the adapter.
		if (gymAdapter != null) {
			gymAdapter.updateGyms(gyms);
			gymAdapter.notifyDataSetChanged();
		}
	}

	public void setGyms(List<Gym> gyms) {
		// Replaces the list reference only; the adapter is not rebuilt or notified.
		this.gyms = gyms;
	}

	// 安全的字符串取值
	static String safeSplitGet(String input, String seperator, int orderNo) {
		// Returns piece number orderNo of input split by the regular expression seperator. It
		// returns an empty string for null or empty input or for an index past the end. For
		// example, "a-b" with "-" gives "b" for 1 and "" for 2.
		String result = "";
		if (input == null || input.length() == 0) {
			result = "";
		} else {
			String[] tmp = input.split(seperator);
			if (orderNo > tmp.length - 1) {
				result = "";
			} else {
				result = tmp[orderNo];
			}
		}
		return result;
	}

	/**
	 * 重新刷新
	 */
	private View.OnClickListener reloadListener = new NetworkRefreshClickListener(
			this);

	/**
	 * 体馆适配器列表项点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new GymItemClickListener(this);

	@Override
	public void onDestroy() {
		d_2.a().d();
		// The dialog is dismissed before the base class destroys the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
