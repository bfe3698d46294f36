/*
 * Shows the plan tasks the logged-in user has received, filtered by sport type and time status,
 * with pull-to-refresh and load-more. onCreate loads the saved filter from the application's
 * "sport_record_received" record condition and shows any cached JSON at once. It then calls
 * requestPlanTasks, which builds the query URL and starts a PageListTask; the JSON result is
 * handled in onFileSaved, which parses it, stores a refreshed first page in the cache and rebuilds
 * the adapter. The planTasks list, the cache entry, the loading dialog and the loading/failed
 * layouts are state that all of these steps read and change. Plan status changes go out through
 * updatePlanStatus and come back in onKeyValue, which runs a refresh after a successful delete.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.plan.PlanTaskAdapter;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.condition.RecordCond;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.SegmentedRadioGroup;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 描述：我接收的计划任务列表界面
 * <li>文件：SlideReceivePlanTaskActivity.java</li>
 */
public class SlideReceivePlanTaskActivity extends SystemGeneralBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnFileSavedListener, OnKeyValueListener, PullDownListView.PullDownListener {

	private static final String TAG = "SlideReceivePlanTaskActivity";

	/**
	 * 接收的计划任务列表请求URL
	 */
	private String planListUrl = "http://fitness-server.example/sport/androidExercisePlan/planListRecipient.do";

	/**
	 * 计划任务列表数据
	 */
	List<PlanTask> planTasks = new ArrayList<PlanTask>();

	/**
	 * 计划任务列表视图适配器
	 */
	private PlanTaskAdapter taskAdapter;

	private final int initialPage = 1;

	String pendingText;

	private StatedButton navBackButton;
	
	/**
	 * Created when the activity is constructed; initViews attaches it to the reload button on the
	 * layout shown when loading fails.
	 */
	private View.OnClickListener reloadClickListener = new RefreshPlanListener(this);
	
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 信息载入提示框
	 */
	private LoadingDialog loadingDialog;

	PullDownListView taskListView;

	/**
	 * 当前登录用户
	 */
	User user = new User();

	/**
	 * Set by requestPlanTasks when isNextPage reports the end, and cleared by onLoadMore before
	 * each load-more request.
	 */
	boolean noMoreData = false;

	// 过滤弹出视图
	PopupWindow filterPopup = null;
	private StatedButton cancelButton;
	private StatedButton searchButton;
	private SegmentedRadioGroup sportTypeGroup;
	private SegmentedRadioGroup timeTypeGroup;

	// 过滤弹出视图对应事件
	String sportType = "";
	/**
	 * "1" is the value both filter mappings treat as all time, and it stands in whenever the saved
	 * condition has an empty time-out.
	 */
	String timeOut = "1";
	String sportTypeLabel = "全部";
	String timeOutLabel = "全部";

	ImageView topicImage = null;

	/**
	 * Replaced in onCreate and again in showFilterPopup by the application's stored condition, so
	 * it always reflects the last saved filter.
	 */
	RecordCond recordCond = new RecordCond();

	private CacheManager cacheManager;

	/**
	 * Row of type TYPE_USER_ACCEPT_PLAN_TASKS; whether getCacheJson returns null for it decides
	 * between the full-screen loading/failed layouts and keeping the cached list visible.
	 */
	private GymCache cache = null;

	RelativeLayout topHeaderLayout;

	private TextView showTextView;

	private TextView messageView;

	/**
	 * 重新加载按钮
	 */
	private StatedButton reloadButton;
	/**
	 * 根据网络状态加载后的layout
	 */
	private View loadFailLayout;
	/**
	 * 正在加载layout
	 */
	private View loadingLayout;
	private LinearLayout topicLayout;

	TextView titlelView;

	/**
	 * The order matters: recordCond must be loaded before initViews builds the title from it, and
	 * initViews and the loadingLayout lookup must both run before showCachedJson, which toggles
	 * those views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		user = application.getUserPrefs();
		cacheManager = CacheManager.getInstance(context);
		cache = cacheManager.getCacheByType(GymCache.TYPE_USER_ACCEPT_PLAN_TASKS);
		setContentView(R.layout.activity_slide_receive_plan_task);
		recordCond = application.getRecordCond("sport_record_received");
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		initViews();
		loadingLayout = findViewById(R.id.loadingbeforelayout);
		// 当前是否有缓存
		showCachedJson(getCacheJson(cache));
		// An empty saved sport type requests with the field defaults ("" and "1"); otherwise the
		// saved sport type is copied and an empty saved time-out becomes "1". A totalRows of 0
		// always marks a first-page request.
		if (recordCond.getSportType().equals(""))
			requestPlanTasks(true, sportType, timeOut, 0);
		else {
			sportType = recordCond.getSportType();
			timeOut = recordCond.getTimeOut().equals("") ? "1" : recordCond.getTimeOut();
			requestPlanTasks(true, recordCond.getSportType(), timeOut, 0);
		}
	}

	/**
	 * Dismissing before super.onDestroy keeps the loading dialog from outliving the activity's
	 * window.
	 */
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 显示缓存数据
	 * @param json
	 */
	private void showCachedJson(String json) {
		// No cache: the dialog and loading layout stay up and the list stays hidden until
		// onFileSaved delivers data.
		if (json == null) {
			loadingDialog.show();
			loadingLayout.setVisibility(View.VISIBLE);
			taskListView.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
			taskListView.setVisibility(View.VISIBLE);
			JsonDataParser dataParser = new JsonDataParser(json);
			try {
				// 解析计划任务json数据
				List<PlanTask> list = dataParser.parsePlanTasks();
				// An empty result or a JSONException leaves planTasks unchanged; the exception is
				// only printed.
				if (list != null && list.size() > 0) {
					planTasks.clear();
					// The field now points at a new list, so refreshAdapter must build a new
					// adapter; the old adapter still holds the old list.
					planTasks = list;
					refreshAdapter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新适配器
	 */
	private void refreshAdapter() {
		// A new adapter over the current planTasks object is built on every call, so the view
		// follows planTasks even after the field has been reassigned.
		taskAdapter = new PlanTaskAdapter(context, planTasks);
		
		taskListView.setAdapter(taskAdapter);
		taskAdapter.notifyDataSetChanged();
	}

	private void initViews() {

		loadFailLayout = findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);
		showTextView = (TextView) findViewById(R.id.tv_show);
		messageView = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadClickListener);
		
		topHeaderLayout = (RelativeLayout) findViewById(R.id.layout_top_header);
		topicImage = (ImageView) findViewById(R.id.imageViewTopic);
		
		// 返回按钮
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		
		// 标题
		titlelView = (TextView) findViewById(R.id.tv_title);
		String sportStr = "全部";
		String timeStr = "全部";
		
		// Sport codes "0", "1" and "2" map to the walk, run and bike labels and anything else
		// keeps the all label; time-out "" and "1" mean all, "2" valid, "3" overdue. For example
		// sport "1" with time-out "3" gives a title of plan with the overdue and run labels.
		if (recordCond.getSportType().equals("")) {
			sportStr = "全部";
		} else if (recordCond.getSportType().equals("")) {
			sportStr = "全部";
		} else if (recordCond.getSportType().equals("0")) {
			sportStr = "走路";
		} else if (recordCond.getSportType().equals("1")) {
			sportStr = "跑步";
		} else if (recordCond.getSportType().equals("2")) {
			sportStr = "骑车";
		}
		
		if (recordCond.getTimeOut().equals("")) {
			timeStr = "全部";
		} else if (recordCond.getTimeOut().equals("1")) {
			timeStr = "全部";
		} else if (recordCond.getTimeOut().equals("2")) {
			timeStr = "有效";
		} else if (recordCond.getTimeOut().equals("3")) {
			timeStr = "过期";
		}
		
		titlelView.setText(String.format(String.format(getResources().getString(R.string.title), "计划" + "(" + timeStr + ", " + sportStr + ")")));
		// 计划列表
		taskListView = (PullDownListView) findViewById(R.id.pdsl_receive_plan_tasks);
		// Both gestures report back through setXListViewListener(this): a pull-down calls
		// onRefresh and a pull-up calls onLoadMore.
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
		// Starts over the still-empty list; refreshAdapter replaces this adapter once data
		// arrives.
		taskAdapter = new PlanTaskAdapter(context, planTasks);
		taskListView.setXListViewListener(this);
		taskListView.setAdapter(taskAdapter);
		
		taskListView.setOnItemClickListener(new PlanTaskItemClickListener(this));
		// 计划列表长按事件
		taskListView.setOnItemLongClickListener(new PlanTaskLongClickListener(this));
		
		topicLayout = (LinearLayout) findViewById(R.id.linearLayoutTopic);

		//打开右上角筛选窗口筛选数据
		topicLayout.setOnClickListener(new DropdownToggleListener(this));
	}

	/**
	* 描述：显示过滤计划任务的菜单
	*/
	final void showFilterPopup() {
		// A new full-screen popup and new view lookups are made on every call, so the check state
		// always comes from the freshly read condition.
		View contentView = getLayoutInflater().inflate(R.layout.popu_block_record_myself, null, false);
		filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout filterLayout = (LinearLayout) contentView.findViewById(R.id.ll_popu_record_myself);
		cancelButton = (StatedButton) contentView.findViewById(R.id.sbtn_cancle);
		searchButton = (StatedButton) contentView.findViewById(R.id.sbtn_search);
		sportTypeGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.segment_sportstype);
		timeTypeGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.segment_timetype);
		RadioButton allButton = (RadioButton) contentView.findViewById(R.id.radobtn_all);
		RadioButton walkButton = (RadioButton) contentView.findViewById(R.id.radobtn_walk);
		RadioButton runButton = (RadioButton) contentView.findViewById(R.id.radobtn_run);
		RadioButton bikeButton = (RadioButton) contentView.findViewById(R.id.radobtn_bike);
		RadioButton timeAllButton = (RadioButton) contentView.findViewById(R.id.radobtn_time_all);
		RadioButton timeValidButton = (RadioButton) contentView.findViewById(R.id.radobtn_time_valid);
		RadioButton timeOverdueButton = (RadioButton) contentView.findViewById(R.id.radobtn_time_overdue);
		// Re-reads the stored condition, then checks the matching radio buttons and copies the
		// code and label into sportType/timeOut and their label fields, using the same mapping as
		// the title.
		recordCond = application.getRecordCond("sport_record_received");
		if (recordCond.getSportType().equals("")) {// 全部运动类型
			allButton.setChecked(true);
			walkButton.setChecked(false);
			runButton.setChecked(false);
			bikeButton.setChecked(false);
			recordCond.setSportType("");
			sportType = recordCond.getSportType();
			sportTypeLabel = "全部";
		} else if (recordCond.getSportType().equals("")) {
			allButton.setChecked(true);
			walkButton.setChecked(false);
			runButton.setChecked(false);
			bikeButton.setChecked(false);
			sportType = recordCond.getSportType();
			sportTypeLabel = "全部";
		} else if (recordCond.getSportType().equals("0")) {
			allButton.setChecked(false);
			walkButton.setChecked(true);
			runButton.setChecked(false);
			bikeButton.setChecked(false);
			sportType = recordCond.getSportType();
			sportTypeLabel = "走路";
		} else if (recordCond.getSportType().equals("1")) {
			allButton.setChecked(false);
			walkButton.setChecked(false);
			runButton.setChecked(true);
			bikeButton.setChecked(false);
			sportType = recordCond.getSportType();
			sportTypeLabel = "跑步";
		} else if (recordCond.getSportType().equals("2")) {
			allButton.setChecked(false);
			walkButton.setChecked(false);
			runButton.setChecked(false);
			bikeButton.setChecked(true);
			sportType = recordCond.getSportType();
			sportTypeLabel = "骑车";
		}

		if (recordCond.getTimeOut().equals("")) {// 全部时效
			timeAllButton.setChecked(true);
			timeValidButton.setChecked(false);
			timeOverdueButton.setChecked(false);
			// An empty stored time-out is normalised to "1" in the condition itself as well as in
			// timeOut.
			recordCond.setTimeOut("1");
			timeOut = "1";
			timeOutLabel = "全部";
		} else if (recordCond.getTimeOut().equals("1")) {
			timeAllButton.setChecked(true);
			timeValidButton.setChecked(false);
			timeOverdueButton.setChecked(false);
			timeOut = recordCond.getTimeOut();
			timeOutLabel = "全部";
		} else if (recordCond.getTimeOut().equals("2")) {
			timeAllButton.setChecked(false);
			timeValidButton.setChecked(true);
			timeOverdueButton.setChecked(false);
			timeOut = recordCond.getTimeOut();
			timeOutLabel = "有效";
		} else if (recordCond.getTimeOut().equals("3")) {
			timeAllButton.setChecked(false);
			timeValidButton.setChecked(false);
			timeOverdueButton.setChecked(true);
			timeOut = recordCond.getTimeOut();
			timeOutLabel = "过期";
		}

		// 视图点击事件
		contentView.setOnTouchListener(new DropdownTouchListener(this));
		// 取消事件
		cancelButton.setOnClickListener(new DropdownDismissListener(this));
		// 搜索事件
		searchButton.setOnClickListener(new FilterConfirmListener(this));
		// 运动类型分段事件
		sportTypeGroup.setOnCheckedChangeListener(new SportTypeCheckListener(this));
		// 时间类型分段事件
		timeTypeGroup.setOnCheckedChangeListener(new TimeRangeCheckListener(this));
		// 菜单点击事件
		filterLayout.setOnClickListener(new DropdownHideListener(this));
	}

	/**
	* 描述：请求计划任务
	* @param refresh
	* @param sportType
	* @param timeOut
	* @param totalRows
	*/
	protected void requestPlanTasks(boolean refresh, String sportType, String timeOut, int totalRows) {
		// The URL carries uid, planStatusType = timeOut, typeCode = sportType, pageRows = 20 and
		// pageIndex = 1; the offset and the page size of 20 are handed to PageListTask separately.
		if (checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);
			StringBuilder builder = new StringBuilder(planListUrl);
			builder.append("?uid=").append(user.getUid()).append("&planStatusType=").append(timeOut).append("&typeCode=")
					.append(sportType).append("&pageRows=").append(20).append("&pageIndex=1");
			// When isNextPage(totalRows, 20) is true, the end is marked and the pull indicators
			// stop.
			if (isNextPage(totalRows, 20)) {
				ToastUtils.showToast(context, R.string.no_more_data);
				finishRefresh();
				noMoreData = true;
			}
			// No request is made when the end was marked and this is not a first-page request;
			// with totalRows 0 a refresh always goes out, even after noMoreData was set.
			if (noMoreData && totalRows != 0) {
				ToastUtils.showToast(context, R.string.no_more_data);
				finishRefresh();
			} else {
				// Re-reads the stored row so that the spinner decision uses the current cache
				// contents.
				cache = cacheManager.getCacheByType(GymCache.TYPE_USER_ACCEPT_PLAN_TASKS);
				// The full-screen loading state is used only when nothing is cached; with a cache
				// the cached list stays visible during the request.
				if (getCacheJson(cache) == null) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
						loadingLayout.setVisibility(View.VISIBLE);
					}
				}
				// This activity is passed as the listener, and its onFileSaved takes the returned
				// JSON together with the refresh flag.
				new PageListTask(this, builder.toString(), "", refresh, totalRows, getApplicationContext(), application, 20)
						.execute();
			}
		} else {
			// Offline: without a cache the failed layout with its reload button is shown; with a
			// cache the cached list stays. Both paths stop the indicators and show the no-network
			// alert.
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				taskListView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				loadingLayout.setVisibility(View.GONE);
				taskListView.setVisibility(View.VISIBLE);
			}
			finishRefresh();
			alertNotNet();
		}
	}

	/**
	 * 描述：列表项点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "子项点击" + position, Toast.LENGTH_LONG).show();
	}

	/**
	 * 描述：计划任务列表后台载入处理
	 * @param json
	 * @param tag
	 * @param refresh
	 */
	@Override
	public void onFileSaved(String json, String tag, boolean refresh) {
		loadingDialog.dismiss();
		loadingLayout.setVisibility(View.GONE);
		taskListView.setVisibility(View.VISIBLE);
		JsonResponse response = new JsonResponse(json);
		// A ret of "no" shows a server-failure toast and then picks the same cache-based layout as
		// the offline path.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				taskListView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				taskListView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			finishRefresh();
		} else if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else {
			JsonDataParser dataParser = new JsonDataParser(json);
			// The ret field is checked a second time through the list parser, and its value is
			// shown as the toast text.
			if ("no".equalsIgnoreCase(dataParser.getRet())) {
				ToastUtils.showToast(this, dataParser.getValue("ret"));
			} else {
				List<PlanTask> list = null;
				try {
					// 解析计划任务列表json
					list = dataParser.parsePlanTasks();
					// 判断当前是否是刷新请求
					if (refresh && (list != null) && (list.size() > 0)) {
						Long cId = null;
						if (cache != null) {
							cId = cache.getId();
						}
						// A known row id updates that row in place; otherwise a new row is
						// inserted. The id is null when no cache row was found.
						if (cId != null) {
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setId(cId);
							cache.setJsonStr(json);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_ACCEPT_PLAN_TASKS);
							cacheManager.updateDataById(cache);
						} else {
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setJsonStr(json);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_ACCEPT_PLAN_TASKS);
							cacheManager.saveGymCache(cache);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A refresh replaces the list and a load-more appends to it; for example, 20 shown
				// plus a load-more returning 20 gives 40.
				if (refresh) {
					planTasks.clear();
				}
				// list stays null when parsing failed, so a failed refresh leaves the list empty.
				if (list != null) {
					planTasks.addAll(list);
				}

				// 刷新列表
				if (taskAdapter != null) {
					updateAdapter(planTasks);
				}

				// Rebuilds the adapter after updateAdapter, so the view is bound to planTasks
				// whichever path ran.
				refreshAdapter();
				finishRefresh();
			}
		}
	}

	/**
	 * 描述：刷新计划列表适配器
	 * @param list
	 */
	private void updateAdapter(List<PlanTask> list) {
		if (taskAdapter != null) {
			taskAdapter.setTasks(list);
			taskAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 描述：列表刷新事件
	 */
	@Override
	public void onRefresh() {
		requestPlanTasks(true, sportType, timeOut, 0);
	}

	/**
	 * 描述：列表加载更多数据
	 */
	@Override
	public void onLoadMore() {
		noMoreData = false;
		// The adapter's current item count is passed as totalRows, the offset for the next page.
		requestPlanTasks(false, sportType, timeOut, taskAdapter.getCount());
	}

	/**
	 * 描述：列表刷新，完成操作
	 */
	private void finishRefresh() {
		// Stops both indicators and stamps the refresh time in local time in the pattern shown,
		// for example 2 minutes past 9 pm shows as 21:02.
		taskListView.stopRefresh();
		taskListView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = df.format(new Date());
		taskListView.setRefreshTime("上次刷新 ：" + date);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回
			case R.id.sbtn_navback:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 描述：删除计划提示框
	 * @param id
	 * @return
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a dialog, a delete confirmation whose positive button runs
		// DeletePlanConfirmListener; the negative button has no listener and just closes the
		// dialog. Other ids return null.
		Dialog dialog = null;
		switch (id) {
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("确认删除该运动计划吗？");
				builder.setPositiveButton("确定", new DeletePlanConfirmListener(this));
				builder.setNegativeButton("取消", null);
				dialog = builder.create();
			default:
				break;
		}
		return dialog;
	}

	/**
	 * 描述：更新计划任务状态
	 * @param planId
	 * @param uid
	 * @param status
	 * @param tag
	 */
	void updatePlanStatus(String planId, String uid, String status, String tag) {
		// Posts uid, planId and status as form fields; tag is passed along to onKeyValue so the
		// reply can be told apart, and "delete" triggers a refresh there.
		if (checkNet()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			BasicNameValuePair u = new BasicNameValuePair("uid", uid);
			BasicNameValuePair pId = new BasicNameValuePair("planId", planId);
			BasicNameValuePair state = new BasicNameValuePair("status", status);
			List<NameValuePair> basicValuePairs = new ArrayList<NameValuePair>();
			basicValuePairs.add(u);
			basicValuePairs.add(pId);
			basicValuePairs.add(state);
			FormRequestTask friendsJsonRequestTask = new FormRequestTask(this,
					"http://fitness-server.example/sport/androidExercisePlan/planStatusUpdate.do", null, tag, basicValuePairs, false,
					context, "JSESSIONID", application);
			friendsJsonRequestTask.execute();
		} else {
			alertNotNet();
		}
	}

	/**
	 * 描述：计划任务删除/接收处理
	 * @param msg
	 * @param tag
	 */
	@Override
	public void onKeyValue(String msg, String tag) {
		// Reply handler for updatePlanStatus: ret "no" shows a timeout toast, success with code 14
		// calls reLogin, and anything else shows the message for the returned code and refreshes
		// after a successful delete.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
		}
		JsonResponse response = new JsonResponse(msg);
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
		} else if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else {
			if (!checkNetwork()) {
				alertNotNet();
			}
			response = new JsonResponse(msg);
			ToastUtils.showMessage(context, response.getValue("code"));
			// 删除成功
			if (response.isSuccess() && tag.equals("delete")) {
				onRefresh();
			}
		}
	}
}
