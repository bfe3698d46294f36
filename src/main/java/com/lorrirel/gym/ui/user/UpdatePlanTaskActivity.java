/*
 * Shows an existing exercise plan in an editable form and sends edits back to the server. On
 * create it renders any cached plan JSON at once, then requests fresh data. Both requests pass
 * this activity and a flag, "get" or "update", which onKeyValue uses to route the reply. A
 * successful load refills the form through fillForm and rewrites the cache row. fillForm also
 * records the snapshot fields and invitee lists that hasUnsavedChanges compares against, so going
 * back with edits opens a discard confirmation. Submitting validates the form in a fixed order and
 * posts every field, and an update reply that passes the timeout and re-login checks closes the
 * screen with result code 1 and the plan id under "pid".
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.global.DateSelectDialog;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class UpdatePlanTaskActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, View.OnTouchListener, OnKeyValueListener {
	/**
	 * Intent extra key for the plan id; onCreate reads it and uses it both as the cache content id
	 * and as the planId request parameter.
	 */
	public static String EXTRA_PLAN_ID = "planId";
	Context activityContext;
	private TextView titleView;
	private StatedButton navBackButton;

	TextView typeText;
	EditText dailyAmountEdit;
	private TextView countText;
	CustomEditText startDateEdit, endDateEdit, distanceEdit, awardEdit;
	EditText durationEdit;
	private StatedLinearLayout typeLayout, friendLayout;
	private StatedLinearLayout taskLayout;
	private String pageTitle = "计划详情";

	private ScrollView scrollView;
	/**
	 * Snapshot of the form text taken at the end of fillForm. These fields are null until a plan
	 * has been filled, and hasUnsavedChanges skips each comparison whose snapshot is still null.
	 */
	private String originalType, originalDistance, originalDuration;
	private String originalCountText, originalAward;
	private String originalStartDate;

	private String updateUrl = "http://sportsapp.example/sport/androidExercisePlan/planUpdate.do";
	private String loadUrl = "http://sportsapp.example/sport/androidExercisePlan/planInfo.do";
	private final int DIALOG_SPORT_TYPE = 1;
	private final int REQUEST_SELECT_FRIENDS = 7;
	private final int DIALOG_CONFIRM_DISCARD = 8;
	/**
	 * Current invitee ids. fillForm seeds them from the plan's invites and the selection screen's
	 * result replaces them. submitPlan sends them as the comma-joined recipient parameter, and
	 * they are handed back to SelectFriendsActivity as the preselection.
	 */
	ArrayList<String> friendIds = new ArrayList<String>();
	/**
	 * Side of the friend-change check that follows the user's choice. fillForm copies the loaded
	 * ids into it, and onActivityResult replaces it with the returned selection.
	 */
	ArrayList<String> baselineFriendIds = new ArrayList<String>();
	/**
	 * Invitee ids exactly as loaded from the server; the reference side of invitesUnchanged.
	 */
	ArrayList<String> originalFriendIds = new ArrayList<String>();
	Calendar calendar = Calendar.getInstance();
	/**
	 * Numeric sport type sent as the typeCode parameter; it stays -1 until a loaded plan supplies
	 * a type code.
	 */
	int typeCode = -1;
	TextView hintText;
	String planId = null;
	User user = new User();
	private PlanTask planTask = new PlanTask();
	/**
	 * String form of the loaded type code, set by fillForm and used to preselect a row in the
	 * sport type dialog; null or "-1" selects row 0.
	 */
	private String sportTypeCode = "-1";
	/**
	 * Today's date as yyyy-MM-dd, fixed in initViews; the start date dialog falls back to it.
	 */
	String todayDate = "";
	/**
	 * Value of the "mpid" extra; loadPlan opens the loading dialog itself only when this is set
	 * and differs from planId.
	 */
	private String fromPlanId;
	/**
	 * Cache row for this plan's detail JSON. onCreate looks it up, and each successful load
	 * replaces it with a new object.
	 */
	private GymCache planCache = null;
	private CacheManager cacheManager;
	private LoadingDialog loadingDialog;
	private TextView contentText;
	private TextView messageText;
	private StatedButton reloadButton;
	private View loadingLayout;
	private View loadFailedLayout;
	/**
	 * Start date dialog, kept so onDestroy can dismiss it; the end date dialog is local to onTouch
	 * and is not kept.
	 */
	private DateSelectDialog timeDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_add_plan_tasks);
		activityContext = this;
		cacheManager = CacheManager.getInstance(activityContext);
		user = application.getUserPrefs();
		planId = getIntent().getStringExtra(EXTRA_PLAN_ID);
		fromPlanId = getIntent().getStringExtra("mpid");
		// The cache lookup needs planId, so the extras must be read first.
		planCache = cacheManager.getGymCache(GymCache.TYPE_PLAN_TASK_DETAIL,
				planId);
		// initViews must run before showPlanDetail and loadPlan, because both use loadingDialog
		// and the layouts it looks up.
		initViews();
		// With cached JSON the form is filled at once. Without it the loading state stays until
		// the network reply or loadPlan's offline branch changes it.
		showPlanDetail(getCacheJson(planCache));
		// Fresh data is always requested, even when the cache has already filled the form.
		loadPlan(planId, user.getUid());
	}

	/**
	 * A null argument means there is nothing to show yet: the loading dialog and loading layout
	 * appear and the form is hidden. Otherwise the JSON is parsed into a PlanTask, typeCode is
	 * taken from it and fillForm populates the widgets. A parse failure is only printed, which
	 * leaves the form visible but unfilled.
	 */
	private void showPlanDetail(String json) {
		if (json == null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			loadingLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			GymDataParser parser = new GymDataParser(json);
			try {
				PlanTask planTask = parser.parsePlanTask();
				if (planTask != null) {
					if (planTask.getTypeCode() != null) {
						typeCode = Integer.parseInt(planTask.getTypeCode());
					}
					fillForm(planTask);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void loadPlan(String planId, String loginId) {
		if (checkNetwork()) {
			loadFailedLayout.setVisibility(View.GONE);
			// Without a cache the dialog is already showing. With one, showPlanDetail dismissed
			// it, and it reappears only if fromPlanId is non-null and differs from planId.
			if ((fromPlanId != null) && !fromPlanId.equals(this.planId)) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			loadingDialog.setMessage(getString(R.string.data_loading));
			//登陆ID
			BasicNameValuePair loginIdValue = new BasicNameValuePair("loginId",
					loginId);
			// 计划ID
			BasicNameValuePair planIdValue = new BasicNameValuePair("planId",
					planId);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(loginIdValue);
			params.add(planIdValue);
			// The "get" flag tells onKeyValue to treat the reply as a plan load rather than as an
			// update.
			new FormRequestTask(this, loadUrl, null, "get", params, false,
					activityContext, "JSESSIONID", application).execute();
		} else {
			// When offline and no cached JSON exists, the failure layout appears over the loading
			// area and the form stays hidden. With a cache, the form already filled by
			// showPlanDetail stays visible. Either way the no-network alert follows.
			if (getCacheJson(planCache) == null) {
				loadingDialog.dismiss();
				loadFailedLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				loadingLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}
			alertNotNet();
		}
	}

	/**
	 * Field initializers run before onCreate, so these listeners are built with this activity
	 * before any view exists; initViews attaches them.
	 */
	private TextWatcher timeWatcher = new PlanInputWatcher(this);

	private View.OnClickListener reloadListener = new ConfirmPlanClickListener(this);

	// 获取页面控件引用，并设置监听
	private void initViews() {
		// Looks up every widget and registers the listeners. The screen starts in the loading
		// state, with the form hidden and the failure layout gone.
		hintText = (TextView) this.findViewById(R.id.tv_show_hint);
		scrollView = (ScrollView) findViewById(R.id.addplanscrowview);
		loadingDialog = CacheUtils.createTipDialog(activityContext,
				getString(R.string.data_loading));
		loadingLayout = findViewById(R.id.ll_loadinglayout);
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		loadFailedLayout = findViewById(R.id.loadingfailelayout);
		loadFailedLayout.setVisibility(View.GONE);
		contentText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);

		// 标题：返回、标题、更多按钮这一行
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// The title resource is used as a format pattern filled with pageTitle.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), pageTitle)));
		navBackButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		typeText = (TextView) this.findViewById(R.id.tv_type);

		dailyAmountEdit = (EditText) this.findViewById(R.id.edt_calresult);
		countText = (TextView) this.findViewById(R.id.tv_showcount);
		startDateEdit = (CustomEditText) this.findViewById(R.id.edt_start);
		endDateEdit = (CustomEditText) this.findViewById(R.id.edt_end);
		durationEdit = (EditText) this.findViewById(R.id.edt_time);
		distanceEdit = (CustomEditText) this.findViewById(R.id.edt_journey);
		awardEdit = (CustomEditText) this.findViewById(R.id.edt_awardContent);
		awardEdit.getText().toString().split("\n");

		// 奖励内容输入框监听
		awardEdit.addTextChangedListener(new PlanTaskTextWatcher(this));

		typeLayout = (StatedLinearLayout) this.findViewById(R.id.srl_type);
		// 好友布局
		friendLayout = (StatedLinearLayout) findViewById(R.id.srl_addfriend);
		// 计划布局
		taskLayout = (StatedLinearLayout) findViewById(R.id.sll_task);

		typeLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);

		// Touches on the start date field go to onTouch, which opens a date dialog instead of the
		// keyboard.
		startDateEdit.setOnTouchListener(this);
		/*
		 * 最开始的时候，开始日期为今天
		 */
		String today_year = String.valueOf((calendar.get(Calendar.YEAR)));
		String today_month = String
				.valueOf((calendar.get(Calendar.MONTH) + 1));
		String today_day = String
				.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		// Month and day are padded to two digits so the text matches the yyyy-MM-dd pattern used
		// by parseDate, DateComparer and the dialogs; month 3 and day 5 become 03 and 05.
		if (today_month.length() == 1)
			today_month = "0" + today_month;
		if (today_day.length() == 1)
			today_day = "0" + today_day;
		startDateEdit.setText(today_year + "-" + today_month + "-" + today_day);
		// Saved separately because fillForm later overwrites startDateEdit with the plan's own
		// start date, while onTouch still needs today.
		todayDate = today_year + "-" + today_month + "-" + today_day;
		// The setText calls in fillForm will fire the watchers registered here.
		durationEdit.addTextChangedListener(timeWatcher);

		// 每日运动量输入监听
		dailyAmountEdit.addTextChangedListener(new PriceTextWatcher(this));
	}

	// 判断表单内容是否被修改
	private boolean hasUnsavedChanges() {
		// Returns true at the first difference between the form and the fillForm snapshot, checked
		// in this order: type, daily amount, duration, start date, invitees, award. The end date
		// and the total distance field are not compared.
		String startDate = startDateEdit.getText().toString();
		String type = typeText.getText().toString();

		String distance = dailyAmountEdit.getText().toString();
		String duration = durationEdit.getText().toString();
		countText.getText().toString();
		String award = awardEdit.getText().toString();
		// The daily amount is compared as whole numbers after truncation. A snapshot of 2.50 and
		// an input of 2.9 both become 2 and count as unchanged, while 3.1 becomes 3 and counts as
		// changed. Empty input or a lone "." counts as 0.
		int o_distance = (int) (originalDistance != null ? Double
				.valueOf(originalDistance) : 00);

		int dis = (int) ((!distance.equals("") && !distance.equals(".")) ? Double.valueOf(distance)
				: 00);

		// Invitees count as changed unless the original and baseline lists hold the same ids.
		boolean hasFriendsChanged = !invitesUnchanged();

		if ((originalType != null) && (type != null)
				&& !type.equals(originalType)) {
			return true;
		}
		if ((originalDistance != null) && (distance != null)
				&& (dis != o_distance)) {
			return true;
		}
		if ((originalDuration != null) && (duration != null)
				&& !duration.equals(originalDuration)) {
			return true;
		}
		if ((originalStartDate != null) && (startDate != null)
				&& !startDate.equals(originalStartDate)) {
			return true;
		}
		if (hasFriendsChanged) {
			return true;
		}
		if ((originalAward != null) && (award != null)
				&& !award.equals(originalAward)) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sbtn_navback:
			// With neither cached data nor network there is no loaded form, so the screen closes
			// at once with the same result.
			if ((getCacheJson(planCache) != null) || checkNetwork()) {
				if (hasUnsavedChanges()) {
					// Called directly rather than through showDialog, so the
					// DIALOG_CONFIRM_DISCARD case builds and shows a new dialog on every back
					// press.
					onCreateDialog(DIALOG_CONFIRM_DISCARD);
				} else {
					// 隐藏键盘
					View view = getWindow().peekDecorView();
					// peekDecorView returns null while the window has no decor view yet, hence the
					// check.
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					intent = new Intent();// 创建结果的intent对象
					intent.putExtra("pid", planId);
					// Result code 1 with the plan id under "pid" is the same result that an update
					// reply produces.
					setResult(1, intent);
					finish();
				}
			} else {
				// 非正常情况下的关闭
				intent = new Intent();// 创建结果的intent对象
				intent.putExtra("pid", planId);
				setResult(1, intent);
				finish();
			}
			break;
		case R.id.srl_type:
			// showDialog is the Activity's managed-dialog call: the framework calls onCreateDialog
			// only the first time for an id and reuses that dialog afterwards, so the preselected
			// row is computed once.
			showDialog(DIALOG_SPORT_TYPE);
			break;
		case R.id.srl_addfriend:
			intent = new Intent();
			intent.setClass(activityContext, SelectFriendsActivity.class);
			Bundle bundle = new Bundle();
			// The current selection goes to SelectFriendsActivity, and the result comes back in
			// onActivityResult.
			bundle.putStringArrayList(SelectFriendsActivity.EXTRA_IDS,
					this.friendIds);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_SELECT_FRIENDS);
			break;
		case R.id.sll_task:
			submitPlan();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialogs from outliving the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (timeDialog != null) {
			timeDialog.dismiss();
		}
		timeDialog = null;
		// selectedDate is a static field on DateSelectDialog, shared by every instance, so it is
		// cleared when this screen goes away.
		DateSelectDialog.selectedDate = "";
		super.onDestroy();
	}

	private void submitPlan() {
		// Nothing is sent unless both the network check and validateForm pass; validateForm shows
		// its own toast on failure.
		if (checkNetwork()) {
			if (validateForm()) {
				// The submit message is set only when this call opens the dialog; a dialog that is
				// already showing keeps its text.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
					loadingDialog.setMessage(getString(R.string.data_submitloading));
				}
				// 邀请人
				String recipient = StringUtils2
						.joinWithComma(StringUtils2.toStringArray(this.friendIds));
				// 用户ID
				BasicNameValuePair uidValue = new BasicNameValuePair("uid",
						user.getUid());
				// 计划开始时间
				BasicNameValuePair startTimeValue = new BasicNameValuePair(
						"startTime",
						String.valueOf(DateUtils.parseDate(startDateEdit
								.getText().toString(), "yyyy-MM-dd")));
				// 计划结束时间

				BasicNameValuePair endTimeValue = new BasicNameValuePair(
						"endTime", 
						String.valueOf(DateUtils.parseDate(endDateEdit
								.getText().toString(), "yyyy-MM-dd")));
				// 邀请人
				BasicNameValuePair recipientValue = new BasicNameValuePair(
						"recipient", recipient);
				// 运动类型

				BasicNameValuePair typeCodeValue = new BasicNameValuePair(
						"typeCode", String.valueOf(typeCode));
				// 运动量程总量
				BasicNameValuePair distanceValue = new BasicNameValuePair(
						"distance", distanceEdit.getText().toString());
				// 日期型
				BasicNameValuePair scheduleTimeValue = new BasicNameValuePair(
						"dateType", "");
				// 时长
				BasicNameValuePair time_intervalValue = new BasicNameValuePair(
						"timeInterval", durationEdit.getText().toString());

				// 奖励内容
				BasicNameValuePair award_contentValue = new BasicNameValuePair(
						"awardContent", awardEdit.getText().toString());
				// 计划ID
				BasicNameValuePair planIdValue = new BasicNameValuePair("planId", planId);

				// Parameters are uid, the start and end dates parsed from yyyy-MM-dd text, the
				// comma-joined invitee ids, the numeric typeCode and the total distance field.
				// They also include an empty dateType, the duration and award text, and planId.
				// The daily amount itself is not among them.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(uidValue);
				params.add(startTimeValue);
				params.add(endTimeValue);
				params.add(recipientValue);
				params.add(typeCodeValue);
				params.add(distanceValue);
				params.add(scheduleTimeValue);
				params.add(time_intervalValue);
				params.add(award_contentValue);
				params.add(planIdValue);
				// The "update" flag marks the reply as belonging to this submission; onKeyValue
				// then closes the screen.
				new FormRequestTask(this, updateUrl, null, "update", params,
						false, activityContext, "JSESSIONID", application).execute();
			}
		} else {
			alertNotNet();
		}
	}

	/**
	 * Checks containment in both directions, so it returns true when the two lists hold the same
	 * ids regardless of order or repeats. Original [a, b] with baseline [b, a] counts as
	 * unchanged, while baseline [a] counts as changed. Two empty lists also count as unchanged.
	 */
	private boolean invitesUnchanged() {
		boolean isOld = false;
		boolean isNew = false;
		isOld = this.containsAllIds(originalFriendIds, baselineFriendIds);
		isNew = this.containsAllIds(baselineFriendIds, originalFriendIds);
		if (isOld && isNew)
			return true;
		else
			return false;
	}

	// 两个列表都为空，或ids非空且其中每一项都在list中时返回true
	private boolean containsAllIds(List<String> ids, List<String> list) {
		// When ids is empty but list is not, the result is false; for example ids [] and list [y]
		// give false. Any id missing from list also gives false. The missing list only records
		// misses, so only its size matters.
		boolean result = true;
		if (ids.size() != 0 || list.size() != 0) {
			List<Boolean> missing = new ArrayList<Boolean>();
			if (ids.size() > 0) {
				for (String id : ids) {
					if (!containsId(id, list)) {
						missing.add(Boolean.valueOf(false));
					}
				}
				if (missing.size() == 0) {
					return true;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Linear scan using String.equals against id; it stops at the first match, and an empty list
	 * gives false.
	 */
	private boolean containsId(String id, List<String> list) {
		boolean cResult = false;
		if (list.size() > 0) {
			for (Iterator<String> iter = list.iterator(); iter.hasNext();) {
				if (id.equals(iter.next())) {
					cResult = true;
					break;
				}
			}
		}
		return cResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so the selection branch runs only when
		// SelectFriendsActivity finishes with result code 7, the value of REQUEST_SELECT_FRIENDS.
		// Other codes leave the invitees untouched. The branch needs data carrying extras.
		switch (resultCode) {
		case REQUEST_SELECT_FRIENDS:
			Bundle bundle = data.getExtras();
			this.friendIds = bundle
					.getStringArrayList(SelectFriendsActivity.EXTRA_IDS);
			this.baselineFriendIds.clear();
			// baselineFriendIds now refers to the returned list, which hasUnsavedChanges compares
			// with originalFriendIds.
			this.baselineFriendIds = bundle
					.getStringArrayList(SelectFriendsActivity.EXTRA_IDS);
			// A null list from the bundle leaves countText as it was.
			if ((friendIds != null) && friendIds.size() > 0) {
				countText.setText("已邀请" + friendIds.size() + "人");
				countText.setTextColor(0xff000000);
			} else if ((friendIds != null) && friendIds.size() == 0) {
				countText.setText("请选择好友");
				countText.setTextColor(activityContext.getResources().getColor(
						R.color.darkgray));
			}
			break;
		}
	}

	// 表单验证
	private boolean validateForm() {
		// Checks run in a fixed order and stop at the first failure, which shows a toast and
		// usually focuses a field. The order is type, daily amount, duration, end date, at least
		// one invitee, then award. The daily amount and duration checks reject empty text or the
		// exact text 0. An empty end date moves focus to the duration field. Returns true only
		// when every check passes.
		String calType;
		calType = typeText.getText().toString();
		boolean result = false;
		if ((calType != null) && !calType.equals("")) {
			if (dailyAmountEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activityContext, "每天运动量未填写", Toast.LENGTH_SHORT).show();
				dailyAmountEdit.requestFocus();
			} else if (dailyAmountEdit.getText().toString().equals("0")) {
				Toast.makeText(activityContext, "每天运动量不能为0", Toast.LENGTH_SHORT).show();
				dailyAmountEdit.requestFocus();
			} else if (durationEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activityContext, "时长未填写", Toast.LENGTH_SHORT).show();
				durationEdit.requestFocus();
			} else if (durationEdit.getText().toString().equals("0")) {
				Toast.makeText(activityContext, "时长不能为0", Toast.LENGTH_SHORT).show();
				durationEdit.requestFocus();
			} else if (endDateEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activityContext, "终止时间没有！请设置时长或者路程！", Toast.LENGTH_SHORT)
						.show();
				durationEdit.requestFocus();
			} else if (friendIds.size() == 0) {
				Toast.makeText(activityContext, "您还没邀请任何好友！", Toast.LENGTH_SHORT).show();
			} else if (awardEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activityContext, "奖励说明未填写", Toast.LENGTH_SHORT).show();
				awardEdit.requestFocus();
			} else {
				result = true;
			}

		} else {
			Toast.makeText(activityContext, "运动类型未选择", Toast.LENGTH_SHORT).show();
			typeText.requestFocus();

		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SPORT_TYPE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择运动类型");
			SportTypePicker listener = new SportTypePicker();
			// Row 0 is preselected when no type is known. Otherwise the code string is parsed as
			// the row index, so type codes must line up with the rows of R.array.sporttype, as
			// fillForm's 0, 1 and 2 labels do.
			builder.setSingleChoiceItems(R.array.sporttype,
					(sportTypeCode == null || sportTypeCode.equals("-1")) ? 0
							: Integer.parseInt(sportTypeCode), listener);
			// The confirm handler receives the same picker, whose getSelectedIndex holds the last
			// tapped row.
			builder.setPositiveButton("确定", new SportTypeClickListener(this, listener));
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
			break;
		}
		case DIALOG_CONFIRM_DISCARD: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("确定放弃发布吗？");
			builder.setPositiveButton("确定", new SaveResultClickListener(this));
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
			// This case shows its dialog itself because onClick calls onCreateDialog directly.
			dialog.show();
			break;
		}
		}
		return dialog;
	}

	/**
	 * Records the row index last tapped in the single-choice list. selectedIndex starts at 0, not
	 * at the preselected row, so it reflects the dialog only after a row has been tapped.
	 */
	class SportTypePicker implements
			DialogInterface.OnClickListener {
		private int selectedIndex = 0;

		private SportTypePicker() {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 记录选中的运动类型索引
			selectedIndex = which;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent mE) {

		// Acts only on ACTION_DOWN, and the method returns true for every touch, consuming it.
		if (mE.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.edt_start) {
				// 暂时取消输入类型，避免弹出系统键盘
				int mInputType = startDateEdit.getInputType();
				// Setting TYPE_NULL while the field handles the event lets it take focus and place
				// the cursor without the soft keyboard. The original input type is restored right
				// after, and the cursor moves to the end.
				startDateEdit.setInputType(InputType.TYPE_NULL);
				startDateEdit.onTouchEvent(mE);
				startDateEdit.setInputType(mInputType);
				startDateEdit.setSelection(startDateEdit.getText().length());

				// 弹出时间选择框钱，先把今天的时间保存到某个字符串中
				String strToday = todayDate;

				String thattime = startDateEdit.getText().toString();
				// The dialog starts at the field's date when DateComparer.isOnOrAfter(today, field
				// text, yyyy-MM-dd) returns true and the field is not empty; otherwise it starts
				// at today.
				boolean b_compare = DateComparer.isOnOrAfter(strToday,
						thattime, "yyyy-MM-dd");
				if (b_compare && !thattime.equals("")) {
					// Each touch replaces the stored timeDialog with a new one.
					timeDialog = new DateSelectDialog(this,
							R.style.TimeDialog, thattime);
				} else {
					timeDialog = new DateSelectDialog(this, R.style.TimeDialog,
							strToday);
				}

				/*
				 * 日期选择框设置
				 */
				timeDialog.setTitle("选取起始时间");
				timeDialog.setBackButton("取消", new CancelClickListener(this));
				timeDialog.setConfirmButton("确  定", new PlanSaveClickListener(this));
				timeDialog.show();

			}

			// 第二个时间控件结束时间，选择
			else if (v.getId() == R.id.edt_end) {
				// 暂时取消输入类型，避免弹出系统键盘
				int mInputType = endDateEdit.getInputType();
				endDateEdit.setInputType(InputType.TYPE_NULL);
				endDateEdit.onTouchEvent(mE);
				endDateEdit.setInputType(mInputType);
				endDateEdit.setSelection(endDateEdit.getText().length());

				// Built without an initial date and not stored in timeDialog, so onDestroy does
				// not dismiss it.
				DateSelectDialog timeDialog2 = new DateSelectDialog(this, R.style.TimeDialog);

				/*
				 * 日期选择框设置
				 */
				timeDialog2.setTitle("选取结束时间");
				timeDialog2.setBackButton("取消", new ClearStoredValueClickListener(this));
				timeDialog2.setConfirmButton("确  定", new ChooseTimeListener(this));
				timeDialog2.show();

			}

		}
		return true;
	}

	@Override
	public void onKeyValue(String jsonData, String flag) {
		// The loading UI is cleared before anything else. Then ret "no" is treated as a timeout,
		// and a successful reply with code 14 triggers a re-login. Any other reply is handled by
		// flag, but only while the network is up.
		loadingLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		loadingDialog.dismiss();

		JsonResponse jRes = new JsonResponse(jsonData);
		if ("no".equalsIgnoreCase(jRes.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			// After a timeout the failure layout appears only when no cached plan is on screen.
			if (getCacheJson(planCache) == null) {
				loadingDialog.dismiss();
				loadFailedLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				scrollView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else if (jRes.isSuccess()
				&& jRes.getValue("code").equals(String.valueOf(14))) {
			// The re-login path skips everything below, so an update reply carrying code 14 does
			// not close the screen.
			reLogin(activityContext, application);
		} else {
			if (checkNetwork()) {
				GymDataParser parser = new GymDataParser(jsonData);
				String ret = parser.getRet();
				if ("yes".equals(ret)) {
					if (flag.equals("update")) {
						ToastUtils.showCodeMessage(activityContext, parser.getValue("code"));
					} else if (flag.equals("get")) {
						if ("no".equalsIgnoreCase(ret)) {
							ToastUtils.showCodeMessage(activityContext, parser.getValue("code"));
							return;
						}
						loadingLayout.setVisibility(View.GONE);
						try {
							PlanTask planTask = parser.parsePlanTask();
							// typeCode changes only when the plan carries a type code.
							if (planTask != null && planTask.getTypeCode() != null) {
								typeCode = Integer.parseInt(planTask.getTypeCode());
							}
							fillForm(planTask);
							// An existing cache row keeps its id and is overwritten with this JSON
							// and the current time; without an id a new row is saved. Either way
							// planCache ends up as a new object describing what was written.
							Long cacheId = (planCache != null) ? planCache.getId() : null;
							if (cacheId != null) {
								planCache = new GymCache();
								planCache.setContentId(planId);
								planCache.setId(cacheId);
								planCache.setJsonStr(jsonData);
								planCache.setTime(System.currentTimeMillis());
								planCache.setType(GymCache.TYPE_PLAN_TASK_DETAIL);
								cacheManager.updateDataById(planCache);
							} else {
								planCache = new GymCache();
								planCache.setContentId(planId);
								planCache.setJsonStr(jsonData);
								planCache.setTime(System.currentTimeMillis());
								planCache.setType(GymCache.TYPE_PLAN_TASK_DETAIL);
								cacheManager.saveGymCache(planCache);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtils.showMessage(context, "系统异常");
				}
			} else {
				alertNotNet();
			}

			// Any update reply that reaches this branch closes the screen with result code 1 and
			// the plan id. This happens whether or not ret was "yes" and whether or not the
			// network was up.
			if (flag.equals("update")) {
				Intent intent = new Intent();// 创建结果的intent对象
				intent.putExtra("pid", planId);
				setResult(1, intent);
				finish();
			}
		}
	}

	// 把从后台传入的数据，填入Form表格中
	private void fillForm(PlanTask planTask) {
		// Type codes 0, 1 and 2 get their labels; any other code leaves typeText as it was.
		this.sportTypeCode = planTask.getTypeCode();
		if ("0".equals(sportTypeCode)) {
			typeText.setText("走路");
			typeText.setTextColor(0xff000000);
		} else if ("1".equals(sportTypeCode)) {
			typeText.setText("跑步");
			typeText.setTextColor(0xff000000);
		} else if ("2".equals(sportTypeCode)) {
			typeText.setText("骑车");
			typeText.setTextColor(0xff000000);
		}
		// Both invitee lists are rebuilt from the plan, and the baseline then copies the original,
		// so invitesUnchanged is true right after a load.
		friendIds.clear();
		originalFriendIds.clear();
		for (int i = 0; i < planTask.getInvites().size(); i++) {
			friendIds.add(((PlanFinishStatus) (planTask.getInvites().get(i))).getUid());
			originalFriendIds.add(((PlanFinishStatus) (planTask.getInvites().get(i))).getUid());
		}
		baselineFriendIds.clear();
		baselineFriendIds.addAll(originalFriendIds);

		// 每天完成的路程
		double eachtimels;
		// The daily amount is the total distance divided by the duration, so distance 10 over
		// interval 4 gives 2.5. The pattern ###.00 always gives two decimals and has no required
		// integer digit. So 2.5 formats as 2.50 and 0.5 as .50 before normalizeDecimal.
		eachtimels = Double.valueOf(planTask.getDistance())
				/ Double.valueOf(planTask.getTime_interval());

		DecimalFormat formatter = new DecimalFormat("###.00");
		float f = Float.valueOf(String.valueOf(eachtimels)).floatValue();
		String eachdrtime = formatter.format(f);
		dailyAmountEdit.setText(StringUtils2.normalizeDecimal(String
				.valueOf(eachdrtime)));

		if ((planTask != null) && (planTask.getInvites() != null)
				&& (planTask.getInvites().size() > 0)) {
			countText.setText("已经邀请" + planTask.getInvites().size() + "人");
			countText.setTextColor(0xff000000);
		} else if ((planTask != null) && (planTask.getInvites() != null)
				&& planTask.getInvites().size() == 0) {
			countText.setText("请选择好友");
			countText.setTextColor(activityContext.getResources().getColor(
					R.color.darkgray));
		}
		// Start and end times are formatted as yyyy-MM-dd, the same pattern submitPlan parses them
		// back with.
		startDateEdit.setText(
				String.valueOf(DateUtils.formatDate(planTask.getStartTime(), "yyyy-MM-dd")));
		endDateEdit.setText(
				String.valueOf(DateUtils.formatDate(planTask.getEndTime(), "yyyy-MM-dd")));
		// These setText calls fire the text watchers registered in initViews.
		durationEdit.setText(planTask.getTime_interval());
		distanceEdit.setText(planTask.getDistance());
		awardEdit.setText(planTask.getAward_cotent());
		// The snapshot is read back from the widgets after all setText calls. hasUnsavedChanges
		// therefore compares against exactly what is displayed, including the formatted daily
		// amount.
		this.originalStartDate = startDateEdit.getText().toString();
		this.originalType = typeText.getText().toString();
		this.originalDistance = dailyAmountEdit.getText().toString();
		this.originalDuration = durationEdit.getText().toString();
		this.originalCountText = countText.getText().toString();
		this.originalAward = awardEdit.getText().toString();

	}

}
