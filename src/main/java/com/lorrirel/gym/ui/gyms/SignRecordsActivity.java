/*
 * Sign-in history screen that shows cached records at once and then refreshes them from the
 * server. The user's GymCache entry of type TYPE_GYM_SIGN_RECORD is read in onCreate and rendered
 * by showRecords. loadRecords starts a PageListTask, and onFileSaved parses the reply into a
 * date-keyed map, flattens it into signs and dateKeys, writes it back to the cache and binds a new
 * SignListAdapter. Pull-to-refresh and load-more both go through loadRecords, and most completion
 * paths end in finishRefresh to stop the list indicators.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.SignListAdapter;
import com.lorrirel.gym.beans.Sign;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 签到记录
 */
public class SignRecordsActivity extends SystemGeneralBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnViewsChangedListener, OnKeyValueListener, OnFileSavedListener,
		PullDownListView.PullDownListener {

	private static final String	TAG				= "SignsActivity";

	Context context;

	private TextView titleView;
	private StatedButton																navBackButton;

	private PullDownListView														listView;
	private SignListAdapter															adapter;

	private LoadingDialog loadingDialog;

	private String  recordTitle = "签到记录";
	private String																	signListUrl		= "http://fitness.example/sport/androidSign/signList.do";

	/**
	 * Holds all records in display order. Every adapter is built over this list, and a refresh
	 * clears it before new rows are added.
	 */
	public List<Sign>	signs = new ArrayList<Sign>();
	/**
	 * Date keys in the map's iteration order. A parse replaces this list instead of clearing it,
	 * so an adapter must be rebuilt to see the new keys.
	 */
	private List<String> 							dateKeys = new ArrayList<String>();
	/** 用户身份信息 */
	private User user = new User();

	private View																	loadingFailLayout;												//加载失败布局
	private View																	loadingBeforeLayout;
	private TextView																showText;
	private TextView																messageText;
	private StatedButton															reloadButton;
	private CacheManager															cacheManager;
	/**
	 * Null until onCreate reads it; its id later decides whether a save updates an existing row or
	 * inserts a new one.
	 */
	private GymCache																cache			= null;
	private View.OnClickListener													reloadClickListener	= new SignRecordsRetryClickListener(this);	//重新加载按钮点击事件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// The cache manager and user must exist before the cache lookup, which is keyed by the
		// user's uid.
		cacheManager = CacheManager.getInstance(context);
		user = application.getUserPrefs();
		
		//签到记录
		cache = cacheManager.getGymCache(GymCache.TYPE_GYM_SIGN_RECORD, user.getUid());
		
		setContentView(R.layout.activity_my_signs);
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));

		initViews();

		// Cached JSON is rendered first; if there is none, showRecords shows the loading state
		// until a reply arrives. loadRecords then refreshes from position 0.
		showRecords(getCacheJson(cache));
		loadRecords(true, 0);
	}


	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void showRecords(String json) {
		// No JSON: show the spinner and the placeholder layout and hide the list.
		if (json == null) {
			loadingDialog.show();
			loadingBeforeLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {
			loadingDialog.dismiss();
			loadingBeforeLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			JsonDataParser jsonDataParser = new JsonDataParser(json);

			Map<String, List<Sign>>	map			= new HashMap<String, List<Sign>>();
			List<Sign>	signList = new ArrayList<Sign>();
			dateKeys = new ArrayList<String>();
			try {
				map = jsonDataParser.parseSignMap();

				if (map != null && map.size() > 0) {
					
					// Flattens the map in its iteration order. Keys d1 with [a, b] and d2 with [c]
					// give dateKeys [d1, d2] and signs [a, b, c].
					for(String key:map.keySet()){
						dateKeys.add(key);
						signList.addAll(map.get(key));
					}
					
					// signs is replaced only when the map has entries, so an empty map keeps the
					// records already shown.
					signs.clear();
					signs.addAll(signList);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse error the method returns before binding an adapter or calling
				// finishRefresh.
				return;
			}


			// A new adapter is needed because dateKeys now refers to a new list.
			adapter = new SignListAdapter(context, signs,dateKeys, this);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			finishRefresh();
		}
	}

	private void initViews() {

		loadingFailLayout = findViewById(R.id.loadingfailelayout);
		loadingFailLayout.setVisibility(View.GONE);
		showText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadClickListener);

		loadingBeforeLayout = findViewById(R.id.loadingbeforelayout);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), recordTitle)));

		navBackButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		listView = (PullDownListView) findViewById(R.id.pdsl_signs);
		// Both pull directions are enabled; they arrive at onRefresh and onLoadMore through the
		// listener set below.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The first adapter is bound over the still empty lists, so the list view exists before
		// any data arrives.
		adapter = new SignListAdapter(context, signs,dateKeys,this);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	/**
	 * When refresh is true, records reload from the start. When it is false, this is a load-more
	 * whose start is the adapter's current row count.
	 */
	void loadRecords(boolean refresh, int start) {
		// Offline: show the failure layout only when there is no cached JSON, otherwise keep the
		// cached list visible; either way alert and stop the indicators.
		if (!checkNetwork()) {
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				loadingDialog.dismiss();
				loadingBeforeLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			alertNotNet();
			finishRefresh();

			return;
		}
		
		loadingFailLayout.setVisibility(View.GONE);
		
		// Re-read so that a cache row saved by an earlier reply is seen and its id reused for
		// updates.
		cache = cacheManager.getGymCache(GymCache.TYPE_GYM_SIGN_RECORD, user.getUid());

		// 缓存中没有数据时显示加载
		if (getCacheJson(cache) == null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			}
		}

		// 不足一页：没有更多记录
		if (!refresh && isNextPage(start, 10)) {
			Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			finishRefresh();
			return;
		}

		// The query always asks for 10 rows at pageIndex 1. start and refresh are handed to
		// PageListTask along with the page size 10.
		StringBuilder urlStrBuilder = new StringBuilder(signListUrl);
		urlStrBuilder.append("?").append("uid").append("=").append(user.getUid()).append("&").append("pageRows").append("=").append("10").append("&").append("pageIndex").append("=").append("1");

		new PageListTask(this, urlStrBuilder.toString(),"", refresh, start, getApplicationContext(), application, 10).execute();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.sbtn_navback:
				finish();
				break;
		}
	}


	@Override
	public void onKeyValue(String json, String tag) {

		// ret "no" gives a failure toast, and a successful reply with code 14 triggers re-login;
		// any other reply is ignored here.
		JsonResponse jsonResponse = new JsonResponse(json);

		if ("no".equalsIgnoreCase(jsonResponse.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();

		}else if (jsonResponse.isSuccess()) {
			if (jsonResponse.getValue("code").equals(String.valueOf(14))) {
				reLogin(context, application);
			}
		}

	}

	@Override
	public void onRefresh() {
		// Pull-down restarts at position 0 with refresh set, so a reply handled with that flag
		// clears signs before adding rows.
		loadRecords(true, 0);
	}

	@Override
	public void onLoadMore() {
		// Load-more passes the number of rows already shown as the start offset, for example 10
		// after one page.
		loadRecords(false, this.adapter.getCount());
	}

	@Override
	public void onFileSaved(String result, String contentId, boolean refresh) {

		// The loading state is cleared first, even for error replies.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingBeforeLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		JsonResponse jsonResponse = new JsonResponse(result);
		jsonResponse.getRet();

		// Code 14 leaves for re-login and returns before anything is parsed or cached.
		if (jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
			return;
		}

		// Code 25 only adjusts the layout here; the reply still goes on to the ret and parse
		// checks below.
		if (jsonResponse.getValue("code").equals(String.valueOf(25))) {
			/* 连接超时 */
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();

			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);

			} else {
				loadingDialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				loadingBeforeLayout.setVisibility(View.GONE);
			}
		}

		JsonDataParser	jsonDataParser = new JsonDataParser(result);

		// ret "no" stops here with the indicators reset and nothing cached.
		if ("no".equalsIgnoreCase(jsonDataParser.getRet())) {
			finishRefresh();
			return;
		}

		Map<String, List<Sign>>	map			= new HashMap<String, List<Sign>>();
		List<Sign> signList = new ArrayList<Sign>();
		dateKeys = new ArrayList<String>();
		
		try {
			map = jsonDataParser.parseSignMap();

			if (map != null && map.size() > 0) {
				
				// Same flattening as in showRecords, done before caching so that only a parseable
				// reply is stored.
				for(String key:map.keySet()){
					dateKeys.add(key);
					signList.addAll(map.get(key));
				}
				
				/*保存到数据库*/
				Long id = null;
				// Only a non-empty map is cached, so an empty result never overwrites a stored
				// reply.
				if (cache != null) {
					id = cache.getId();
				}

				// 缓存已存在时按主键更新
				if (id != null) {
					// Reusing the stored id turns this into an update of the existing row instead
					// of a second row for the same uid and type.
					cache = new GymCache();
					cache.setContentId(user.getUid());
					cache.setId(id);
					cache.setJsonStr(result);
					cache.setTime(System.currentTimeMillis());
					cache.setType(GymCache.TYPE_GYM_SIGN_RECORD);

					// 根据主键Id更新缓存
					cacheManager.updateDataById(cache);
				} else {
					// No stored id yet, so this is the first save for this user and type and a new
					// row is inserted.
					cache = new GymCache();
					cache.setContentId(user.getUid());
					cache.setJsonStr(result);
					cache.setTime(System.currentTimeMillis());
					cache.setType(GymCache.TYPE_GYM_SIGN_RECORD);

					cacheManager.saveGymCache(cache);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// Refresh replaces the list; load-more appends, so 10 rows shown plus 10 parsed gives 20.
		if (refresh) {
			this.signs.clear();
		}

		if (signList != null) {
			this.signs.addAll(signList);

		}
		// refreshAdapter only swaps signs into the old adapter, while dateKeys is now a new list,
		// so a fresh adapter is still built below.
		if (this.adapter != null) {
			this.refreshAdapter(this.signs);
		}
		
		adapter = new SignListAdapter(context, signs,dateKeys, this);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		finishRefresh();
	}

	/**
	 * Hands the given list to the existing adapter and redraws it; dateKeys is not passed.
	 */
	private void refreshAdapter(List<Sign> signs) {
		if (this.adapter != null) {
			this.adapter.setSigns(signs);
			this.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onViewChanged(View prev, View curr, int currIndex, int param) {
	}

	/**
	 * Stops both list indicators and stamps the current local time as the last refresh time.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();

		// The pattern gives the year, month and day with Chinese unit characters, followed by
		// hours and minutes on a 24-hour clock.
		String	pattern			= "yyyy年MM月dd日  HH:mm";
		SimpleDateFormat dateformat = new SimpleDateFormat(pattern);
		Date date = new Date();
		String time = dateformat.format(date);
		listView.setRefreshTime("上次刷新" + " ：" + time);
	}
}
