/*
 * Shows one exercise plan, named by the planId intent extra, with a header of plan facts over a
 * list of participants' finish statuses, and offers accept and refuse buttons. onCreate binds any
 * cached JSON for the plan first, then loadPlanPage starts a PageListTask whose reply arrives in
 * onFileSaved. That callback parses the plan, calls bindPlan, writes the raw JSON back to the
 * GymCache row and rebuilds the list adapter. sendStatusUpdate posts a status form whose reply is
 * handled in onKeyValue. The cache field, the loading layouts and loadingDialog are shared by all
 * of these paths, and initViews must run before any bind method because each one touches its
 * views.
 */
package com.lorrirel.gym.ui.msg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.plan.PlanDetailAdapter;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.plan.InvitedFriendsActivity;
import com.lorrirel.gym.ui.plan.SelectFriendsActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class PlanMsgDetailActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnFileSavedListener,
		OnKeyValueListener {

	/**
	 * Intent extra key under which callers pass the plan id that onCreate reads.
	 */
	public static String planIdExtra = "planId";

	private TextView titleText;
	private StatedButton navBackButton;
	private View contentLayout;
	private View loadingLayout;
	private View loadFailLayout;
	private TextView showText;
	private TextView messageText;
	private StatedButton reloadButton;

	/**
	 * 标题
	 */
	private String planTitle = "计划详情";

	/**
	 * Plan detail address; loadPlanPage appends loginId and planId to it as query parameters.
	 */
	private String planInfoUrl = "http://fitness.example/sport/androidExercisePlan/planInfo.do";
	/**
	 * Form endpoint that sendStatusUpdate posts uid, planId and status to.
	 */
	private String planStatusUpdateUrl = "http://fitness.example/sport/androidExercisePlan/planStatusUpdate.do";

	Context context;

	/**
	 * Plan id from the intent, used as the cache content id and as the planId query and form
	 * value.
	 */
	String planId;
	/**
	 * startTime, endTime and typeCode are copied from each parsed plan in bindPlanJson and
	 * onFileSaved.
	 */
	String startTime;
	String endTime;
	String typeCode;
	private LoadingDialog loadingDialog;
	private PlanDetailAdapter adapter;

	// 计划对象
	private PlanTask planTask = new PlanTask();

	// 完成状态列表
	private List<PlanFinishStatus> finishStatusList = new ArrayList<PlanFinishStatus>();

	/**
	 * Set in onActivityResult when result code 2 arrives; onResume clears it and reloads the plan
	 * once.
	 */
	private boolean needsRefresh = false;

	/** 接受/拒绝操作区 */
	private LinearLayout actionLayout;

	/** 拒绝加入 */
	StatedButton refusalButton;

	/** 接受加入 */
	StatedButton acceptButton;
	private TextView distanceText;
	private TextView countText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView expiredText;
	private TextView awardText;
	private TextView authorText;
	private TextView typeText;
	private TextView totalTimeText;
	private TextView peopleCountText;

	/**
	 * Distance string kept by bindPlan and handed to each new PlanDetailAdapter.
	 */
	private String distance = null;

	private final int defaultResultCode = 1;

	private final int selectFriendsResultCode = 7;

	private final int invitedResultCode = 2;

	private CacheManager cacheManager;

	private StatedLinearLayout updatePlanUserLayout;

	private User user = new User();

	/**
	 * Invitee uids, rebuilt by every bindPlan and replaced by the id list from result code 7; sent
	 * to SelectFriendsActivity as the ids to show.
	 */
	private ArrayList<String> inviteeUids = new ArrayList<>();

	/**
	 * Appended to with the accepts uids of each network reply and sent to SelectFriendsActivity as
	 * the checked ids.
	 */
	private ArrayList<String> acceptedUids = new ArrayList<>();

	/**
	 * Initiator uid of the last bound plan; when it equals the logged-in uid, the participants row
	 * opens the friend picker instead of the read-only list.
	 */
	private String initiatorId = null;
	/**
	 * The plan's isOver flag; a value of "1" makes the participants row open the read-only invitee
	 * list for everyone.
	 */
	private String isOver;
	/**
	 * Invitee objects of the last bound plan, cleared and refilled in place by bindPlan and passed
	 * serialized to InvitedFriendsActivity.
	 */
	private List<User> invitedUsers = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_msg_plan_detail);

		context = this;

		// 运动计划列表缓存
		cacheManager = CacheManager.getInstance(context);
		// 当前登录用户
		user = application.getUserPrefs();
		// planId must be read before the cache lookup, which is keyed by the plan detail type and
		// this id.
		planId = getIntent().getStringExtra(planIdExtra);

		// May be null when nothing is stored for this plan; onFileSaved checks it to decide
		// between updating a row by id and saving a new one.
		cache = this.cacheManager.getGymCache(GymCache.TYPE_PLAN_TASK_DETAIL, planId);

		// 初始化视图组件
		initViews();
		// 请用缓存中的数据显示。在网络正常的情况下，将会在稍后更新。
		bindPlanJson(getCacheJson(cache));
		// 加载数据
		loadPlanPage(true, 0);

	}

	/**
	 * 如果有缓存则显示缓存，否则显示加载提示
	 * 
	 * @param planTaskJson 缓存的计划JSON，可能为null
	 */
	private void bindPlanJson(String planTaskJson) {

		// 判断是否存在缓存
		if (planTaskJson == null) {
			// Without cached JSON, the blocking dialog and the loading layout stay up until
			// onFileSaved handles the reply or loadPlanPage finds no network.
			loadingDialog.show();
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// Cached JSON is parsed just like a fresh reply; a parse error is only printed and
			// leaves the header views as they were.
			GymDataParser gymdataParser = new GymDataParser(planTaskJson);
			PlanTask planTask;
			try {
				planTask = gymdataParser.parsePlanTask();
				// bindPlan binds nothing further unless the plan also has a start time.
				if (planTask != null) {
					startTime = planTask.getStartTime();
					endTime = planTask.getEndTime();
					typeCode = planTask.getTypeCode();
					bindPlan(planTask);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissed here because the dialog belongs to this activity's window, which is going
		// away.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset before reloading, so each flagged return triggers exactly one reload.
		if (needsRefresh) {
			needsRefresh = false;
			loadPlanPage(true, 0);
		}

	}

	/**
	 * Built during field initialization, before onCreate runs, and attached to the list in
	 * refreshListAdapter.
	 */
	AdapterView.OnItemClickListener itemClickListener = new PlanFinishItemClickListener(this);

	/**
	 * Builds a new adapter over the current finishStatusList and distance on every call instead of
	 * updating the old one, and reattaches the item listener.
	 */
	private void refreshListAdapter() {

		loadingLayout.setVisibility(View.GONE);
		inviteListView.setOnItemClickListener(itemClickListener);
		adapter = new PlanDetailAdapter(this, finishStatusList, distance);
		inviteListView.setAdapter(adapter);

	}

	/**
	 * 初始化主要视图。
	 */
	private void initViews() {

		// Content layout
		contentLayout = findViewById(R.id.contentlayout);

		// Loading and loading faile layout
		loadingLayout = findViewById(R.id.planloadingbeforelayout);
		loadFailLayout = findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);

		showText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(retryListener);

		// 初始化头部视图
		headerView = getLayoutInflater().inflate(R.layout.block_msg_plan_detail_header, null, false);

		// 初始化各个按钮页面
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_title);
		// The title resource acts as a format pattern that is filled with planTitle.
		titleText.setText(String.format(String.format(getResources().getString(R.string.title), planTitle)));

		// Created only here, so every method that shows or dismisses loadingDialog depends on
		// initViews having run.
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));

		// 初始化列表组件
		inviteListView = (ListView) findViewById(R.id.xlv_invite_list);

		// 初始化图标色块
		this.distanceText = (TextView) headerView.findViewById(R.id.tv_distance);
		this.countText = (TextView) headerView.findViewById(R.id.tv_count);
		this.startTimeText = (TextView) headerView.findViewById(R.id.tv_startTime);
		this.endTimeText = (TextView) headerView.findViewById(R.id.tv_endTime);
		this.expiredText = (TextView) headerView.findViewById(R.id.tv_isExpired);
		this.awardText = (TextView) headerView.findViewById(R.id.tv_awardContent);

		// 拒绝和接受按钮
		this.refusalButton = (StatedButton) findViewById(R.id.sbtn_refusal);
		this.acceptButton = (StatedButton) findViewById(R.id.sbtn_accept);
		this.refusalButton.setOnClickListener(this);
		this.acceptButton.setOnClickListener(this);

		// action layout
		actionLayout = (LinearLayout) findViewById(R.id.ll_action);
		// Hidden until bindPlan decides the plan can still be answered.
		actionLayout.setVisibility(View.GONE);

		authorText = (TextView) headerView.findViewById(R.id.tv_author);
		typeText = (TextView) headerView.findViewById(R.id.tv_type);
		totalTimeText = (TextView) headerView.findViewById(R.id.tv_totalTime);
		peopleCountText = (TextView) headerView.findViewById(R.id.tv_allpeople);

		// 更新参与的好友
		updatePlanUserLayout = (StatedLinearLayout) headerView.findViewById(R.id.srl_update_planuser);
		updatePlanUserLayout.setOnClickListener(this);

		// The header is added before any adapter is set, which ListView requires on older platform
		// releases.
		inviteListView.addHeaderView(headerView, null, true);
	}

	/** 被邀请人xlv列表 */
	ListView inviteListView;

	/** 头部视图 */
	private View headerView;

	/**
	 * GymCache row for this plan; null until found in onCreate or created in onFileSaved.
	 */
	private GymCache cache = null;

	/**
	 * 取得计划列表数据
	 */
	void loadPlanPage(boolean removeExist, int nextPageNo) {

		// Every caller in this activity passes page 0 with removeExist true.
		if (this.checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);

			StringBuilder requestUrl = new StringBuilder(planInfoUrl);
			// loginId and planId are appended as they are, without URL encoding.
			requestUrl.append("?loginId=").append(user.getUid()).append("&planId=").append(planId);

			// isNextPage gets the page number and a page size of 20; when it returns true, a toast
			// is shown and noMoreData stays true from then on.
			if (isNextPage(nextPageNo, 20)) {
				ToastUtils.show(context, R.string.no_more_data);
				noMoreData = true;
			}

			// Page 0 is always requested even when noMoreData is set, so a full reload is never
			// skipped; later pages are skipped once noMoreData is true.
			if (!noMoreData || nextPageNo == 0) {
				PageListTask bookmarkTask = new PageListTask(this, requestUrl.toString(), "", removeExist, nextPageNo,
						getApplicationContext(), application, 20);
				bookmarkTask.execute();
			}

		} else {

			// 检查缓存中是否缓存数据
			if (getCacheJson(cache) == null) {
				// Offline with no cached JSON, the failure layout with its retry button replaces
				// the content; with cached JSON, the cached content stays visible.
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}
			// The no-network alert is shown in both branches.
			alertNotNet();
		}

	}

	/**
	 * 加载计划任务
	 * 
	 * @param planTask
	 */
	public void bindPlan(PlanTask planTask) {
		loadingLayout.setVisibility(View.GONE);
		// A plan without a start time binds nothing, so a partial parse result only hides the
		// loading layout.
		if (planTask.getStartTime() != null) {
			// Empty distance or interval strings become "0" before parsing; a non-numeric value
			// would throw NumberFormatException.
			double distCurrent = Double.valueOf(StringUtils2.defaultIfEmpty(planTask.getDistance(), "0"));
			double timeCurrent = Double.valueOf(StringUtils2.defaultIfEmpty(planTask.getTime_interval(), "0"));
			finishStatusList = planTask.getAccepts();
			distanceText.setText(StringUtils2.formatNumber(String.valueOf(NetworkUtils2.round(
					Double.valueOf(distCurrent),
					2))) + " km");

			// The daily rate is total distance over the interval in days, e.g. 30 km over 10 days
			// gives 3.0 before rounding.
			countText.setText(StringUtils2.formatNumber(String.valueOf(NetworkUtils2.round(
					Double.valueOf(distCurrent / timeCurrent),
					2))) + " km/天");

			startTimeText.setText(DateUtils.formatDate(planTask.getStartTime(), "yyyy-MM-dd"));
			endTimeText.setText(DateUtils.formatDate(planTask.getEndTime(), "yyyy-MM-dd"));
			long daysLongValue = 0;

			String endTime = planTask.getEndTime();
			if (endTime != null && !endTime.equals("")) {
				// The end time is parsed as a long timestamp, and one is added to daysUntil's
				// result, so an end that daysUntil reports as 0 days away gives 1.
				daysLongValue = DateComparer.daysUntil(Long.valueOf(endTime).longValue()) + 1;
			}

			if (daysLongValue > 0) {
				if (daysLongValue == 1) {
					expiredText.setText(DateComparer.daysUntil(Long.valueOf(endTime).longValue()) + 1 + " 天");
				} else if (daysLongValue > 1) {
					expiredText.setText(DateComparer.daysUntil(Long.valueOf(endTime).longValue()) + 2 + " 天");
				}
			} else if (daysLongValue <= 0) {
				// Zero or negative values, including a missing end time, show "--".
				expiredText.setText("--");
			}
			awardText.setText("   " + planTask.getAward_cotent());

			distance = planTask.getDistance().toString();

			// Initiator or Invitees uid
			initiatorId = planTask.getInitiatorId();
			isOver = planTask.getIsOver();

			// Entry 0 of the sporttype array is the default; a positive type code is used directly
			// as the array index.
			String type;
			String types[] = getResources().getStringArray(R.array.sporttype);
			type = types[0];
			if (StringUtils2.isNotEmpty(planTask.getTypeCode())) {
				if (Integer.parseInt(planTask.getTypeCode()) > 0) {
					type = types[Integer.parseInt(planTask.getTypeCode())];
				}
			}
			// Cleared and refilled in place rather than replaced, so the list holds only the
			// latest plan's invites.
			if (invitedUsers != null && invitedUsers.size() > 0) {
				invitedUsers.clear();
			}
			invitedUsers.addAll(planTask.getInvites());
			// Joins invitee names with commas and no trailing comma, e.g. three invitees named a,
			// b, c give "a,b,c".
			StringBuffer displayNames = new StringBuffer();
			for (int index = 0; index < planTask.getInvites().size(); index++) {

				if (planTask.getInvites().size() == 1) {
					displayNames.append(planTask.getInvites().get(index).getDisplay_name());
				} else if (planTask.getInvites().size() > 1) {
					if (index == planTask.getInvites().size() - 1) {
						displayNames.append(planTask.getInvites().get(index).getDisplay_name());
					} else {
						displayNames.append(planTask.getInvites().get(index).getDisplay_name() + ",");
					}
				}

			}
			// peopleCountText shows the number of these invitee uids, not the number of accepts.
			inviteeUids.clear();
			for (int index = 0; index < planTask.getInvites().size(); index++) {
				inviteeUids.add(planTask.getInvites().get(index).getUid());
			}
			authorText.setText(planTask.getInitiator());
			typeText.setText(type);
			totalTimeText.setText(planTask.getTime_interval() + " 天");
			peopleCountText.setText(inviteeUids.size() + " 人");

			// Action buttons are made visible only in the last branch: deleted is non-null and not
			// "yes", isAccept is neither "2" nor "3", and isOver is empty or "0". A deleted value
			// of "yes" also opens dialog 1.
			if (planTask.getDeleted() == null || planTask.getDeleted().equals(null)) {
				actionLayout.setVisibility(View.GONE);
			} else if (planTask.getDeleted().equals("yes")) {
				actionLayout.setVisibility(View.GONE);
				// showDialog(1) builds the deletion notice through onCreateDialog on first use and
				// reuses it afterwards.
				showDialog(1);
			} else if (planTask.getIsAccept().equals("2") || planTask.getIsAccept().equals("3")) {
				actionLayout.setVisibility(View.GONE);
			} else {
				if (StringUtils2.defaultIfEmpty(planTask.getIsOver(), "0").equals("0")) {
					actionLayout.setVisibility(View.VISIBLE);
				} else if (StringUtils2.defaultIfEmpty(planTask.getIsOver(), "0").equals("1")) {
					actionLayout.setVisibility(View.GONE);
				}
			}

			// Rebuilds the list so it shows the new accepts under the header.
			refreshListAdapter();
		}
	}

	/**
	 * 没有更多数据
	 */
	private boolean noMoreData = false;

	@Override
	public void onFileSaved(String data, String requestUrl, boolean removeExist) {

		// The content layout is made visible before the reply is checked, so the failure branch
		// below may hide it again.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
		}
		contentLayout.setVisibility(View.VISIBLE);

		JsonResponse response = new JsonResponse(data);
		// A ret of "no" is reported as a network timeout; the screen falls back to cached content
		// if any exists, otherwise to the retry layout.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else {

			// 验证SessionId
			if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
				reLogin(context, application);
			} else {

				GymDataParser gymdataParser = new GymDataParser(data);
				if ("no".equalsIgnoreCase(gymdataParser.getRet())) {
					ToastUtils.show(this, gymdataParser.getRet());
				} else {
					PlanTask planTask = null;
					try {
						planTask = gymdataParser.parsePlanTask();

						// startTime, endTime and typeCode are copied only when the parsed plan has
						// a start time.
						if (planTask != null && planTask.getStartTime() != null) {
							startTime = planTask.getStartTime();
							endTime = planTask.getEndTime();
							typeCode = planTask.getTypeCode();
						}
						bindPlan(planTask);

						// With an existing row id, the row is overwritten through updateDataById;
						// otherwise a new row is saved, and either way the new object is kept in
						// the cache field.
						Long cacheId = null;
						if (cache != null) {
							cacheId = cache.getId();
						}
						if (cacheId != null) {
							cache = new GymCache();
							cache.setContentId(planId);
							cache.setId(cacheId);
							// The raw reply is stored, not the parsed plan, so bindPlanJson can
							// parse it again on the next launch.
							cache.setJsonStr(data);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_PLAN_TASK_DETAIL);
							cacheManager.updateDataById(cache);
						} else {
							cache = new GymCache();
							cache.setContentId(planId);
							cache.setJsonStr(data);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_PLAN_TASK_DETAIL);
							cacheManager.saveGymCache(cache);
						}

					} catch (JSONException e) {
						// Parse errors are only printed; the list code below still runs with
						// whatever planTask holds.
						e.printStackTrace();
					}
					// removeExist clears the accepts of the planTask field, which setPlanTask can
					// replace; the locally parsed plan is a separate variable.
					if (removeExist) {
						this.planTask.getAccepts().clear();
					}

					// finishStatusList is replaced by the parsed plan's accepts before the adapter
					// is rebuilt.
					if (planTask != null) {
						finishStatusList = planTask.getAccepts();
					}
					if (planTask != null) {
						// acceptedUids is only appended to here and never cleared in this
						// activity.
						for (int index = 0; index < planTask.getAccepts().size(); index++) {
							acceptedUids.add(planTask.getAccepts().get(index).getUid());
						}
					}
					// refreshListAdapter already builds an adapter over finishStatusList;
					// updateFinishStatus then sets the same list on it and notifies it.
					refreshListAdapter();
					updateFinishStatus(finishStatusList);
				}
			}

		}
	}

	/**
	 * Pushes a status list into the current adapter; before the first refreshListAdapter the
	 * adapter is null and only the loading layout is hidden.
	 */
	private void updateFinishStatus(List<PlanFinishStatus> finishStatusList2) {
		loadingLayout.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.setStatuses(finishStatusList2);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the planTask field whose accepts onFileSaved clears on a removeExist reload; no
	 * views are rebound.
	 */
	public void setPlanTask(PlanTask planTask) {
		this.planTask = planTask;
	}

	/**
	 * A field initializer, so it already exists when initViews attaches it to the reload button.
	 */
	private View.OnClickListener retryListener = new RetryClickListener(this);

	@Override
	public void onClick(View view) {
		// Created up front but used only by the participants row branches.
		Intent intent = new Intent();

		switch (view.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sbtn_refusal:
			// Refusal and acceptance are only confirmed here; each positive-button listener is
			// given this activity to act on.
			new AlertDialog.Builder(context).setTitle("温馨提醒").setMessage("确定拒绝好友的运动计划吗？")
					.setPositiveButton("确定", new RefuseConfirmListener2(this))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			break;
		case R.id.sbtn_accept:
			new AlertDialog.Builder(context).setTitle("温馨提醒").setMessage("确定接受好友的运动计划吗？")
					.setPositiveButton("确定", new AcceptConfirmListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).show();
			break;
		case R.id.srl_update_planuser:
			// isOver "1" opens the read-only invitee list; otherwise the initiator gets the friend
			// picker with request code 0, and anyone else gets the read-only list.
			if ("1".equals(isOver)) {
				intent.setClass(context, InvitedFriendsActivity.class);
				Bundle invites = new Bundle();
				// invitedUsers is always the ArrayList created at its declaration, so the cast to
				// Serializable holds.
				invites.putSerializable("Users", (Serializable) invitedUsers);
				intent.putExtras(invites);
				startActivity(intent);
			} else if (user.getUid().equals(initiatorId)) {
				intent.setClass(context, SelectFriendsActivity.class);
				Bundle extras = new Bundle();
				extras.putStringArrayList(SelectFriendsActivity.KEY_GET_IDS, inviteeUids);
				extras.putStringArrayList(SelectFriendsActivity.KEY_CHECKED_IDS, acceptedUids);
				intent.putExtra("GYM_ID", planId);
				intent.putExtras(extras);
				startActivityForResult(intent, 0);
			} else {
				intent.setClass(context, InvitedFriendsActivity.class);
				Bundle invites = new Bundle();
				invites.putSerializable("Users", (Serializable) invitedUsers);
				intent.putExtras(invites);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Dispatch is on resultCode, not requestCode; code 2 flags a reload for onResume and shows
		// the returned count, and code 7 takes the picker's id list.
		switch (resultCode) {
		case 2:
			needsRefresh = true;

			// A missing select extra shows 0; data must be non-null for both handled codes.
			int num = data.getIntExtra("select", 0);
			peopleCountText.setText(num + "人");

			break;

		case 7:
			// Reads the ids under EXTRA_IDS of the user package's SelectFriendsActivity and
			// replaces inviteeUids, so the next picker launch starts from this list.
			inviteeUids = data.getExtras().getStringArrayList(com.lorrirel.gym.ui.user.SelectFriendsActivity.EXTRA_IDS);

			peopleCountText.setText(inviteeUids.size() + "人");
			break;
		default:
			break;
		}

	}

	void sendStatusUpdate(String planId, String tag, String status) {

		if (this.checkNetwork()) {
			// Shows the blocking dialog unless it is already showing.
			if (!loadingDialog.isShowing()) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingDialog.show();
			}
			// The form carries the logged-in uid plus the given planId and status; tag is handed
			// to the FormRequestTask with the form.
			BasicNameValuePair userPair = new BasicNameValuePair("uid", user.getUid());

			BasicNameValuePair planIdPair = new BasicNameValuePair("planId", planId);

			BasicNameValuePair statusPair = new BasicNameValuePair("status", status);

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();

			paramList.add(userPair);
			paramList.add(planIdPair);
			paramList.add(statusPair);
			FormRequestTask requestTask = new FormRequestTask(this, planStatusUpdateUrl, null, tag, paramList,
					false, context, "JSESSIONID", application);
			requestTask.execute();

		} else {
			alertNotNet();
		}
	}

	@Override
	public void onKeyValue(String data, String key) {
		// The loading state is cleared first, whatever the reply says.
		loadingLayout.setVisibility(View.GONE);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse response = new JsonResponse(data);

		// "no" shows a server failure toast, a success with code 14 goes to reLogin, and any other
		// reply shows its code through ToastUtils.showCode, with a no-network alert if the network
		// is gone.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else {
			// 验证SessionId
			if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
				reLogin(context, application);
			} else {
				if (!checkNetwork()) {
					alertNotNet();
				}
				JsonResponse verify = new JsonResponse(data);

				ToastUtils.showCode(context, verify.getValue("code"));

				if (verify.isSuccess()) {
				}

			}
		}
	}

	/**
	 * Only id 1, the deletion notice opened from bindPlan, builds a dialog; any other id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("发起人已经把你从改运动计划中删除");
			// A null listener lets the button just close the dialog.
			builder.setNegativeButton("确定", null);
			dialog = builder.create();
			break;
		}
		return dialog;
	}

}
