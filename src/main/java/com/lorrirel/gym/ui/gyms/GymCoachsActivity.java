/*
 * Shows the coach list for one gym, filling it first from cached JSON and then from the network.
 * onCreate reads the gym id from the intent, loads the cached entry through CacheManager and
 * renders it with showCoachJson. It then calls requestCoaches, which starts a PageListTask with
 * this activity; onFileSaved handles the response, caching a non-empty list and merging it into
 * coaches. Each showList call builds a fresh CoachAdapter over the shared coaches list.
 * Pull-to-refresh and load-more both re-enter requestCoaches with a start offset taken from the
 * adapter, and each branch toggles the loading, failure and list views depending on whether cached
 * JSON exists.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.CoachAdapter;
import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 教练列表页面
 */
public class GymCoachsActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnFileSavedListener, PullDownListView.PullDownListener {

	/** 上下文 */
	Context context;
	/** 标题文字 */
	private TextView titleView;
	/** 返回按钮 */
	private StatedButton backButton;
	/** 上拉刷新列表 */
	private PullDownListView listView;
	/** 缓冲提示框 */
	private LoadingDialog loadingDialog;
	/** 教练缓存管理类 */
	private CacheManager cacheManager;
	/** 加载页面 */
	private View loadingView;
	/** 加载失败layout */
	private View failView;
	/** 加载无数据的文本框 */
	private TextView emptyText;
	/** 加载后提示框 */
	private TextView messageText;
	/** 重新加载 */
	private StatedButton reloadButton;
	/** 标题 */
	private String coachTitle = "教练";
	/** 列表接口 */
	private String listUrl = "http://gym-api.example/sport/androidGym/gymCoachList.do";
	/** 教练适配器 */
	private CoachAdapter adapter = null;
	/** 教练列表 **/
	private List<Coach> coaches = new ArrayList<Coach>();
	/** 是否已无更多数据 **/
	private boolean loading = false;
	/** 健身房Id **/
	private String gymId = null;
	// 教练缓存
	private GymCache cache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// A missing "GYM_ID" extra leaves gymId null; requestCoaches turns that into an empty
		// string before building the URL.
		gymId = getIntent().getStringExtra("GYM_ID");
		cacheManager = CacheManager.getInstance(context);
		cache = cacheManager.getGymCache(GymCache.TYPE_GYM_COACHS, gymId);
		setContentView(R.layout.activity_gym_detail_coachs);
		// Must run before showCoachJson, which uses loadingDialog and the views found here.
		initViews();
		// 根据缓存加载页面
		showCoachJson(getCacheJson(cache));
		// 请求网络，获取教练列表
		requestCoaches(true, 0);
	}

	/**
	 * 重新加载
	 */
	private View.OnClickListener reloadListener = new CoachsRetryClickListener(this);

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps it from outliving its window when the activity closes.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 加载缓存列表
	 * 
	 * @param result
	 */
	private void showCoachJson(String result) {
		// With no cached JSON, the dialog and the loading layout stand in for the list until a
		// response arrives.
		if (result == null) {
			// 如果缓存为空，则显示加载中
			loadingDialog.show();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			JsonDataParser jParser = new JsonDataParser(result);
			List<Coach> locals = new ArrayList<Coach>();
			try {
				locals = jParser.parseCoaches();
				// A non-null parse replaces the coaches list object outright; on JSONException
				// coaches becomes null, which showList treats as nothing to show.
				if (locals != null) {
					coaches.clear();
					coaches = locals;
					showList();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				coaches = null;
			}
		}
	}

	/**
	 * 请求教练列表
	 * 
	 * @param reset
	 * @param start
	 */
	final void requestCoaches(boolean reset, int start) {
		if (checkNetwork()) {
			failView.setVisibility(View.GONE);
			// When StringUtils2.toNonEmptyString yields null, gymId becomes "", so the query
			// carries an empty gid.
			if (StringUtils2.toNonEmptyString(gymId) == null) {
				gymId = "";
			}
			// For gymId "12" the request is listUrl plus "?gid=12&pageRows=20&pageIndex=1"; the
			// page size of 20 matches the one passed to isNextPage and PageListTask.
			StringBuilder requestBuf = new StringBuilder(listUrl);
			requestBuf.append("?gid=").append(gymId).append("&pageRows=")
					.append(20).append("&pageIndex=1");
			// A start of 0 is a fresh load, so it clears the no-more-data flag.
			if (start == 0) {
				loading = false;
			}
			// 没有更多数据
			if (isNextPage(start, 20)) {
				// When isNextPage reports true for this start and a page size of 20, the user is
				// told there is no more data and loading is set. That flag blocks further paged
				// requests until a request arrives with start 0.
				ToastUtils.show(context, R.string.no_more_data);
				stopRefresh();
				loading = true;
			}
			// A request with start 0 always goes out, even if the flag was set just above.
			if (!loading || start == 0) {
				cache = cacheManager.getGymCache(GymCache.TYPE_GYM_COACHS,
						gymId);
				// Shows the dialog only when nothing cached is on screen, so a cached list stays
				// visible while fresh data loads.
				if (getCacheJson(cache) == null) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
				}
				PageListTask task = new PageListTask(this, requestBuf.toString(),
						"", reset, start, getApplicationContext(), application,
						20);
				task.execute();
			}
		} else {
			// Offline with no cache, the failure layout with its reload button is shown and the
			// list is hidden; with a cache, the cached list stays up.
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				failView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadingDialog.dismiss();
			}
			alertNotNet();
			stopRefresh();
		}
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		loadingView = findViewById(R.id.loadingbeforelayout);
		failView = findViewById(R.id.loadingfailelayout);
		failView.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);

		loadingDialog = CacheUtils.createTipDialog(GymCoachsActivity.this,
				getString(R.string.data_loading));
		titleView = (TextView) findViewById(R.id.tv_title);
		// Formats the title resource with coachTitle.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), coachTitle)));
		backButton = (StatedButton) findViewById(R.id.sbtn_navback);
		backButton.setOnClickListener(this);

		listView = (PullDownListView) findViewById(R.id.plv_coachs);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		default:
			break;
		}
	}

	// 请求结果回调
	@Override
	public void onFileSaved(String result, String url, boolean refresh) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String currentTime = sdf.format(new Date());
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		JsonResponse jresp = new JsonResponse(result);
		// A ret of "no" is treated as a timeout and nothing is parsed; the cached list is kept if
		// there is one, otherwise the failure layout is shown.
		if ("no".equalsIgnoreCase(jresp.getRet())) {
			Toast.makeText(GymCoachsActivity.this, "网络链接超时！",
					Toast.LENGTH_LONG).show();
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				failView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
			return;
		} else if (jresp.isSuccess()) {
			// Code 14 in a successful response sends the user to log in again and drops the
			// result.
			if (jresp.getValue("code").equals(String.valueOf(14))) {
				this.reLogin(context, application);
				return;
			}
		}
		JsonDataParser jParser = new JsonDataParser(result);
		jParser.validate();
		List<Coach> locals = new ArrayList<Coach>();
		try {
			locals = jParser.parseCoaches();
			// Caches only a non-empty list, so an empty response leaves the old cache entry
			// untouched.
			if (locals != null && locals.size() > 0) {
				Long id = null;
				if (cache != null) {
					id = cache.getId();
				}
				// An existing row id means the entry is overwritten in place through
				// updateDataById; otherwise a new row is saved.
				if (id != null) {
					cache = new GymCache();
					cache.setContentId(gymId);
					cache.setId(id);
					cache.setJsonStr(result);
					cache.setTime(System.currentTimeMillis());
					cache.setType(GymCache.TYPE_GYM_COACHS);
					cacheManager.updateDataById(cache);
				} else {
					cache = new GymCache();
					cache.setContentId(gymId);
					cache.setJsonStr(result);
					cache.setTime(System.currentTimeMillis());
					cache.setType(GymCache.TYPE_GYM_COACHS);
					cacheManager.saveGymCache(cache);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the refresh indicators are stopped and the list stays as it was.
			stopRefresh();
			return;
		}
		// Refresh clears the list before appending, so pull-to-refresh replaces the list and
		// load-more adds to its end.
		if (refresh) {
			coaches.clear();
		}
		if (locals != null) {
			coaches.addAll(locals);
		}
		showList();
	}

	/**
	 * 列表刷新
	 */
	private void showList() {
		// Returns before stopRefresh, so with an empty list the refresh and load-more indicators
		// are left as they were.
		if (coaches == null || coaches.size() == 0) {
			return;
		}
		// Builds a new adapter on each call from coaches and the inherited options and
		// imageLoader.
		adapter = new CoachAdapter(context, coaches, options, imageLoader);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		stopRefresh();
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		// The "上次刷新" label shows the current time in a year-month-day hour:minute pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String currentTime = sdf.format(new Date());
		listView.setRefreshTime("上次刷新 ：" + currentTime);
	}

	@Override
	public void onRefresh() {
		// Refresh is ignored until the adapter holds at least one item.
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				requestCoaches(true, 0);
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				// The current item count becomes the next start, so with 20 coaches shown the
				// request passes start 20.
				requestCoaches(false, adapter.getCount());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View nameView = view.findViewById(R.id.tv_name);
		// Relies on each row's tv_name view carrying its Coach as the tag.
		Coach coach = (Coach) nameView.getTag();
		Intent coachIntent = new Intent();
		coachIntent.setClass(context, GymDetailCoachDetailActivity.class);
		coachIntent.putExtra(GymDetailCoachDetailActivity.COACH_ID_EXTRA,
				coach.getCoachId());
		startActivity(coachIntent);
	}
}
