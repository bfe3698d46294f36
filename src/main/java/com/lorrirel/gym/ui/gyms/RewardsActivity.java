/*
 * Reward history screen that shows a per-user cached response at once, then fetches fresh data
 * page by page. onCreate finds the cache row, draws its JSON through applyCachedJson and calls
 * loadRewards for the first page; pull-to-refresh and load-more call loadRewards again with a
 * start offset. A response reaching onFileSaved is checked for special codes, parsed into a
 * category-to-rewards map, written back to the cache and merged into rewards. The adapter shares
 * rewards and categories, and each parse replaces categories with a new list, which is why the
 * adapter is rebuilt afterwards.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.RewardAdapter;
import com.lorrirel.gym.beans.Reward;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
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
 * 奖励记录
 */
public class RewardsActivity extends SystemGeneralBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnFileSavedListener, OnViewsChangedListener, PullDownListView.PullListener {

	private static final String TAG = "RewardsActivity";
	Context context;
	private TextView titleText;
	private StatedButton navBackButton;

	private LoadingDialog loadingDialog;
	private RewardAdapter rewardsAdapter;
	private PullDownListView listView;
	private CacheManager cacheManager;

	private View loadingBeforeLayout;
	@SuppressWarnings("unused")
	private View loadingFailLayout;
	@SuppressWarnings("unused")
	private TextView showText;
	@SuppressWarnings("unused")
	private TextView messageText;
	@SuppressWarnings("unused")
	private StatedButton reloadButton;

	private String title = "奖励记录";

	private String rewardsUrl = "http://fitness.example/sport/androidReward/rewardList.do";
	
	public List<Reward> rewards = new ArrayList<Reward>();

	private List<String> categories = new ArrayList<String>();

	private User user = new User();

	/**
	 * Set once the end is reported; it blocks later page loads until onRefresh clears it, though a
	 * begin of 0 always loads.
	 */
	private boolean noMoreData = false;
	
	/**
	 * This user's cache row, or null; its id decides between update and insert in onFileSaved.
	 */
	private GymCache cache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		cacheManager = CacheManager.getInstance(context);
		user = application.getUserPrefs();
		cache = cacheManager.getGymCache(GymCache.TYPE_GYM_REWARDS, user.getUid());
		setContentView(R.layout.activity_my_rewards);
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		initViews();
		String jsonStr = getCacheJson(cache);
		// Cached rows are drawn before the request, so the list is visible while the network call
		// runs.
		applyCachedJson(jsonStr);
		loadRewards(true, 0);
	}

	private void applyCachedJson(String jsonStr) {
		// Nothing is cached yet, so the loading dialog and placeholder are shown in place of the
		// list.
		if (jsonStr == null) {
			loadingDialog.show();
			loadingBeforeLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingBeforeLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			JsonDataParser parser = new JsonDataParser(jsonStr);
			Map<String, List<Reward>> rewardMap = new HashMap<String, List<Reward>>();
			List<Reward> newRewards = new ArrayList<Reward>();
			categories = new ArrayList<String>();
			try {
				rewardMap = parser.parseRewardMap();
				// A null or empty map keeps the current list, and a parse error is only logged.
				if (rewardMap != null && rewardMap.size() > 0) {
					for (String key : rewardMap.keySet()) {
						categories.add(key);
						newRewards.addAll(rewardMap.get(key));
					}
					rewards.clear();
					// rewards now points at a new list, so refreshAdapter builds a fresh adapter
					// over it and the new categories.
					rewards = newRewards;
					refreshAdapter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingFailLayout = findViewById(R.id.loadingfailelayout);
		loadingFailLayout.setVisibility(View.GONE);
		showText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton =  (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadClickListener);
		loadingBeforeLayout = findViewById(R.id.loadingbeforelayout);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(String.format(String.format(getResources().getString(R.string.title), title)));
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		listView = (PullDownListView) findViewById(R.id.pdsl_rewards);
		rewardsAdapter = new RewardAdapter(context, rewards, categories, this);
		listView.setXListViewListener(this);
		listView.setAdapter(rewardsAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载奖励记录
	 */
	final void loadRewards(boolean isncrease, int begin) {
		if (checkNetwork()) {
			loadingFailLayout.setVisibility(View.GONE);
			StringBuilder url = new StringBuilder(rewardsUrl);
			// Only the uid and a fixed 20 rows go into the URL; begin and isncrease reach
			// PageListTask as separate arguments.
			url.append("?uid=").append(user.getUid()).append("&pageRows=").append(20).append("&pageIndex=1");
			// 没有更多数据时提示
			if (isNextPage(begin, 20)) {
				// Reached when isNextPage(begin, 20) is true: the user is told there is no more
				// data, both pull indicators stop, and noMoreData is set.
				ToastUtils.showToast(context, R.string.no_more_data);
				updateRefreshTime();
				noMoreData = true;

			}
			// A begin of 0, as passed from onCreate and onRefresh, always loads, even when
			// noMoreData is set.
			if (!noMoreData || begin == 0) {
				cache = cacheManager.getGymCache(GymCache.TYPE_GYM_REWARDS, user.getUid());
				String jsonStr = getCacheJson(cache);
				if (jsonStr == null) {
					// The dialog appears only when nothing is cached, so cached rows stay in view
					// during a refresh.
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
						loadingBeforeLayout.setVisibility(View.VISIBLE);
					}
				}

				PageListTask task = new PageListTask(this, url.toString(), "", isncrease, begin, getApplicationContext(), application, 20);
				task.execute();
			}
		} else {
			// Offline: without a cache the failure layout is shown; with a cache the cached list
			// stays visible.
			String jsonStr = getCacheJson(cache);
			if (jsonStr == null) {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				loadingBeforeLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			alertNotNet();
		}
	}

	/*
	 * 点击
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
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

	/**
	 * 重新加载事件
	 */
	private View.OnClickListener reloadClickListener = new RewardsRetryClickListener(this);

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Cleared first, so an earlier end of data does not block the reload.
		noMoreData = false;
		loadRewards(true, 0);
	}

	/**
	 * 滚动下一页
	 */
	@Override
	public void onLoadMore() {
		// The next page starts at the number of rows shown; for example, 20 rows give begin 20.
		loadRewards(false, rewardsAdapter.getCount());
	}

	@Override
	public void onFileSaved(String content, String oldFileName, boolean isNewOne) {
		// 关闭加载提示
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingBeforeLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		JsonResponse res = new JsonResponse(content);
		res.getRet();
		// A successful response with code 14 goes to reLogin, and nothing else is processed.
		if (res.isSuccess() && res.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
			return;
		}
		
		// Code 25 shows the timeout toast and picks the failure or cached view, but does not
		// return, so the parsing below still runs.
		if (res.getValue("code").equals(String.valueOf(25))) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			// 如果没有缓存，显示错误界面
			String jsonStr = getCacheJson(cache);
			if (jsonStr == null) {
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
		JsonDataParser parser = new JsonDataParser(content);
		String flag = parser.getRet();
		// A "no" ret only stops the pull indicators; the list and cache are left as they are.
		if ("no".equalsIgnoreCase(flag)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			return;

		
		} else {
			Map<String, List<Reward>> rewardMap = new HashMap<String, List<Reward>>();
			List<Reward> newRewards = new ArrayList<Reward>();
			categories = new ArrayList<String>();
			try {
				rewardMap = parser.parseRewardMap();
				// Only a non-empty map is cached, and the raw content stored is whichever page
				// this response holds.
				if (rewardMap != null && rewardMap.size() > 0) {
					for (String key : rewardMap.keySet()) {
						categories.add(key);
						newRewards.addAll(rewardMap.get(key));
					}
					// 缓存处理
					Long cacheId = null;
					if (cache != null) {
						cacheId = cache.getId();
					}
					// An existing row id means the row is updated in place with that id; otherwise
					// a new row is inserted.
					if (cacheId != null) {

						cache = new GymCache();
						cache.setContentId(user.getUid());
						cache.setId(cacheId);
						cache.setJsonStr(content);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_GYM_REWARDS);
						// 进行更新
						cacheManager.updateDataById(cache);
					} else {

						cache = new GymCache();
						cache.setContentId(user.getUid());
						cache.setJsonStr(content);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_GYM_REWARDS);
						cacheManager.saveGymCache(cache);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error returns before the list is touched.
				return;
			}
			// When isNewOne is true the list is replaced; otherwise the page is appended, so 20
			// rows shown plus 15 loaded gives 35.
			if (isNewOne) {
				rewards.clear();
			}
			if (newRewards != null) {

				rewards.addAll(newRewards);
			}

			if (rewardsAdapter != null) {
				// 刷新列表数据
				refreshList(rewards);
			}
			// refreshAdapter then rebuilds the adapter anyway, so it also picks up the new
			// categories list, and it stops the pull indicators.
			refreshAdapter();
		}
	}

	private void refreshAdapter() {
		// A new adapter on each call keeps it bound to the current rewards and categories lists,
		// both of which are replaced elsewhere.
		rewardsAdapter = new RewardAdapter(context, rewards, categories, this);
		listView.setXListViewListener(this);
		listView.setAdapter(rewardsAdapter);
		rewardsAdapter.notifyDataSetChanged();
		updateRefreshTime();
	}

	private void refreshList(List<Reward> rds) {
		if (rewardsAdapter != null) {
			rewardsAdapter.setRewards(rds);
			rewardsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 列表点击事件
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onViewChanged(View from, View to, int top, int firstItem) {
	}

	/**
	 * Stops both pull indicators and stamps the current time into the list header text.
	 */
	private void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		String refreshTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		listView.setRefreshTime("上次刷新 ：" + refreshTime);
	}

}
