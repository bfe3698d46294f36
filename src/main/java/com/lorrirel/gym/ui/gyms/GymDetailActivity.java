/*
 * Shows one gym's detail screen: any cached JSON for the gym id in the "gid" extra is shown at
 * once, then a network fetch refreshes it, rewrites the cache and redraws. Every request passes
 * this activity as its listener with a flag ("getDetail", "postData" or "curd"), and onKeyValue
 * branches on that flag to handle detail data, collect toggling or the agree/refuse/leave status
 * buttons. The fields for views, the current Gym, the cache row and the phone numbers are shared
 * by all these paths. bindViews must run before anything that touches views or loadingDialog.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.AlbumGridAdapter;
import com.lorrirel.gym.adapter.gym.GymDetailViewPagerAdapter;
import com.lorrirel.gym.adapter.gym.GymImageDetialAdapter;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gyms.comment.MainActivity;
import com.lorrirel.gym.ui.gyms.pager.PagerController;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchPageTask;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;
import com.cyrevia.app.widget.StatedToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 健身房详情activity
 * 
 */
public class GymDetailActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, OnKeyValueListener{
	public static final String CURRENT_ITEM_KEY = "currentItem";
	public static final String IMAGE_URL_KEY = "imageUrl";
	public static final String GYM_IMAGE_BUNDLE_KEY = "GymImagActivity_Bundle";
	private TextView totalScoreText;
	private TextView favorableText;
	private TextView gymNameText;
	private TextView averageText;
	private TextView poorText;
	private TextView totalPersonText;
	private TextView maleText;
	private TextView femaleText;
	private StatedToggleButton collectToggle;
	private StatedLinearLayout addressLayout;
	private StatedLinearLayout commentLayout;
	private StatedLinearLayout combosLayout;
	private StatedLinearLayout studentAlbumsLayout;
	private StatedLinearLayout coachAlbumsLayout;
	private StatedLinearLayout tellsLayout;
	private TextView studentCountText;
	private LinearLayout studentAlbumContainer;
	private LinearLayout coachAlbumContainer;
	private LinearLayout tellsContainer;
	private LinearLayout optionLayout;
	private WebView infoWebView;
	private String gymInfoHtml;
	/**
	 * Phone numbers rebuilt by showTells each time a gym is shown; the number chooser dialog lists
	 * them and onClick only opens it when this array is non-empty.
	 */
	String[] tells;
	private CacheManager cacheManager;
	String[] spareStrings;
	private View loadingLayout;
	private View loadFailLayout;
	private TextView showText;
	private TextView messageText;
	private StatedButton reloadButton;
	private View detailLayout;
	private ImageView studentArrow;
	private ImageView coachArrow;
	private ImageView telArrow;
	View imagePageView;
	/**
	 * Static and public, so it keeps the last value from the IS_SHOW_KEY extra (false when absent)
	 * beyond this instance.
	 */
	public static  boolean shouldShow = false;
	Context activityContext;

	public static String IS_SHOW_KEY = "isShow";
	private StatedButton navBackButton;
	private StatedButton collectButton;
	private StatedButton logoutButton;
	private StatedButton agreeButton;
	private StatedButton refusalButton;
	private TextView titleText;
	private LoadingDialog loadingDialog;
	private TextView addressText;
	private String defaultTitle = "健身房详情";
	/**
	 * Detail is fetched with GET, with gid and uid appended as query parameters; the two URLs
	 * below receive POST forms through FormRequestTask.
	 */
	private String gymInfoUrl = "http://gym.example/sport/androidGym/gymInfo.do";
	private String collectionUrl = "http://gym.example/sport/androidCollection/collectionUpdate.do";
	private String pgStatusUrl = "http://gym.example/sport/androidPersonGym/pgStatusUpdate.do";
	private String gymId = null;
	private Gym gym = null;
	private final int defaultMode = 1;
	private User user = new User();
	/**
	 * Cache row for this gym's detail JSON; it may be null when nothing has been cached yet, and
	 * onKeyValue replaces it after each successful fetch.
	 */
	private GymCache cache = null;
	/**
	 * Created before onCreate with the id of the included image pager; it is bound to real views
	 * by initWithView once the layout is inflated.
	 */
	PagerController imageSection = new PagerController(
			R.id.gym_detial_image_page_include);
	View rootView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context, cache manager and user are set first because the cache lookup and the later
		// request URLs depend on them.
		activityContext = this;
		cacheManager = CacheManager.getInstance(activityContext);
		user = this.application.getUserPrefs();
		shouldShow = getIntent().getBooleanExtra(IS_SHOW_KEY, false);
		gymId = getIntent().getStringExtra("gid");
		// Looks up cached detail by type and gym id; gymId may be null if the launching intent had
		// no "gid" extra.
		cache = cacheManager.getGymCache(GymCache.TYPE_GYM_INFO, gymId);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_gym_detail, null);
		// The layout is inflated by hand so the image pager can be bound to the same root view
		// before it becomes the content view.
		this.imageSection.initWithView(rootView);
		this.setContentView(rootView);
		// bindViews creates loadingDialog and finds every view, so it has to come before
		// showGymFromJson and loadGymDetail, which both use them.
		this.bindViews(rootView);
		this.bindLayoutClicks(rootView);
		// Cached data is drawn first so the screen has content while the network request below is
		// running.
		String jsonStr = this.getCacheJson(cache);
		this.showGymFromJson(jsonStr);
		this.loadGymDetail();
	}

	/**
	 * A null string means nothing is cached, so the loading layout stays up until onKeyValue
	 * receives the server reply.
	 */
	private void showGymFromJson(String jsonStr) {
		if (jsonStr == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			// A JSONException leaves this.gym null, which disables the comment, coach and student
			// links in onClick.
			GymDataParser parser = new GymDataParser(jsonStr);
			Gym gym = new Gym();
			try {
				gym = parser.parseGym();
				if (gym != null) {
					this.gym = parser.parseGym();
					showGym(gym);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.gym = null;
			}
		}
	}

	/**
	 * Connects the six tappable rows to onClick, which tells them apart by view id.
	 */
	private void bindLayoutClicks(View rootView) {
		addressLayout = (StatedLinearLayout) rootView.findViewById(R.id.sll_address);
		commentLayout = (StatedLinearLayout) rootView.findViewById(R.id.sll_comment);
		combosLayout = (StatedLinearLayout) rootView.findViewById(R.id.sll_combos);
		studentAlbumsLayout = (StatedLinearLayout) rootView.findViewById(R.id.sll_studentalbums);
		coachAlbumsLayout =  (StatedLinearLayout) rootView.findViewById(R.id.sll_coachalbums);
		tellsLayout =  (StatedLinearLayout) rootView.findViewById(R.id.sll_tells);
		addressLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		combosLayout.setOnClickListener(this);
		studentAlbumsLayout.setOnClickListener(this);
		coachAlbumsLayout.setOnClickListener(this);
		tellsLayout.setOnClickListener(this);
	}

	/**
	 * Package-visible and final so the retry listener can call it again after a failed load.
	 */
	final void loadGymDetail() {
		if (checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);
			// A blank gym id sends no request, so the screen keeps whatever the cache showed.
			if (StringUtils2.isNotBlank(gymId)) {
				// The blocking dialog appears only when no cached content is visible; with a cache
				// the refresh runs without it.
				if (this.getCacheJson(cache) == null) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
				}
				StringBuilder paramUrl = new StringBuilder(gymInfoUrl);
				paramUrl.append("?gid=").append(gymId).append("&uid=")
						.append(user.getUid());
				// The "getDetail" flag is what onKeyValue checks to parse this reply as gym detail
				// and save it to the cache.
				FetchPageTask task = new FetchPageTask(paramUrl.toString(),
						GymDetailActivity.this, "getDetail", getApplicationContext(),
						application);
				task.execute();
			}
		} else {
			// Offline without a cache, the fail layout with its reload button is shown; with a
			// cache the cached detail stays visible.
			if (this.getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				detailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			this.alertNotNet();
		}
	}

	private void bindViews(View rootView) {
		// These lookups go through the activity rather than rootView, which works because
		// setContentView already installed rootView.
		telArrow = (ImageView) findViewById(R.id.iv_tel_right);
		studentArrow = (ImageView) findViewById(R.id.iv_student_right);
		coachArrow = (ImageView) findViewById(R.id.iv_coach_right);
		detailLayout = (View) findViewById(R.id.rl_gym_detail);

		loadFailLayout = (View) findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);
		showText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		// reloadListener is a field initializer, so it already exists here even though it is
		// declared further down.
		reloadButton.setOnClickListener(reloadListener);
		navBackButton = (StatedButton) rootView.findViewById(R.id.sbtn_navback);
		collectButton = (StatedButton) rootView.findViewById(R.id.sbtn_collect);
		logoutButton = (StatedButton) rootView
				.findViewById(R.id.sbtn_gym_loginout);
		collectButton.setOnClickListener(this);
		collectToggle = (StatedToggleButton) rootView
				.findViewById(R.id.stgb_collect);
		collectToggle.setOnClickListener(this);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		titleText.setText(String.format(
				String.format(getResources().getString(R.string.title),
				defaultTitle)));
		// This first dialog is the one loadGymDetail shows; toggleCollect and submitStatus replace
		// it with a new one for their requests.
		loadingDialog = CacheUtils.createTipDialog(this,
				getString(R.string.data_loading));
		addressText = (TextView) rootView.findViewById(R.id.tv_address);
		favorableText = (TextView) rootView
				.findViewById(R.id.tv_favorablecomment);
		averageText = (TextView) rootView.findViewById(R.id.tv_average);
		poorText = (TextView) rootView.findViewById(R.id.tv_poor);
		gymNameText = (TextView) rootView.findViewById(R.id.tv_gymname);
		totalPersonText = (TextView) rootView
				.findViewById(R.id.tv_totalPerson);
		maleText = (TextView) rootView.findViewById(R.id.tv_male);
		femaleText = (TextView) rootView.findViewById(R.id.tv_female);
		studentCountText = (TextView) rootView
				.findViewById(R.id.tv_studentcount);
		navBackButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		totalScoreText = (TextView) rootView.findViewById(R.id.tv_totalScore);
		studentAlbumContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_studentalbums);
		coachAlbumContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_coachalbums);
		tellsContainer = (LinearLayout) rootView.findViewById(R.id.ll_tells);
		infoWebView = (WebView) rootView.findViewById(R.id.wv_gym_info);
		optionLayout = (LinearLayout) rootView.findViewById(R.id.ll_option);
		agreeButton = (StatedButton) rootView
				.findViewById(R.id.sbtn_gym_agree);
		refusalButton = (StatedButton) rootView
				.findViewById(R.id.sbtn_gym_refusal);
		agreeButton.setOnClickListener(this);
		refusalButton.setOnClickListener(this);
		// The image pager is always made visible; showImageList fills it with an empty adapter
		// when the gym has no images.
		imagePageView = rootView.findViewById(R.id.gym_detial_image_page_include);
		imagePageView.setVisibility(View.VISIBLE);
		loadingLayout = (View) rootView.findViewById(R.id.ll_loadinglayout);
	}

	/**
	 * A fresh Intent and Bundle are built for each tap; only the branches that start an activity
	 * use them.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.stgb_collect:
			toggleCollect();
			break;
		// Unlike the toggle path, this uses checkNet, shows no loading dialog and does nothing
		// when offline.
		case R.id.sbtn_collect:
			if (this.checkNet()) {
				// the reply's message follows the toggle, so the button flips it too
				collectToggle.setChecked(!collectToggle.isChecked());
				BasicNameValuePair uid = new BasicNameValuePair("uid",
						user.getUid());
				BasicNameValuePair gid = new BasicNameValuePair(
						"gymId", gymId);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(uid);
				params.add(gid);
				FormRequestTask task = new FormRequestTask(this, collectionUrl,
						null, "postData", params, false,activityContext,"JSESSIONID",application);
				task.execute();
			}
			break;
		// The comment screen gets the whole Gym as a Serializable extra, so it opens only after
		// detail has been parsed.
		case R.id.sll_comment:
			if (gym != null) {
				intent.setClass(activityContext, MainActivity.class);
				bundle.putSerializable("com.lorrirel.gym.beans.Gym", gym);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		// No null check here, so the map screen can receive a null Gym if detail has not loaded.
		case R.id.sll_address:
			intent.setClass(activityContext, GymDetailMapActivity.class);
			bundle.putSerializable("com.lorrirel.gym.beans.Gym", gym);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Dialog id 1 is built in onCreateDialog from the tells array.
		case R.id.sll_tells:
			if (tells != null && tells.length != 0) {
				showDialog(1);
			}
			break;
		case R.id.sll_coachalbums:
			// Integer.valueOf on the coach count expects a numeric string; a count of 0 keeps the
			// row inactive.
			if (gym != null && Integer.valueOf(gym.getAll_coach_count()) != 0) {
				intent.setClass(activityContext, GymCoachsActivity.class);
				intent.putExtra("GYM_ID", gym.getId());
				startActivity(intent);
			}
			break;
		case R.id.sll_studentalbums:
			// The same null, literal "null" and zero checks as showGym, so the row only opens the
			// student list when showGym shows its count and arrow.
			if (gym == null || gym.getStudentCount() == null || gym.getStudentCount().equals("null")||Integer.valueOf(gym.getStudentCount()) == 0){
					break;
			}else {
				intent.setClass(activityContext, GymStudentsActivity.class);
				intent.putExtra("GYM_ID", gym.getId());
				startActivity(intent);
				break;
			}
		// Refuse, agree and leave post status codes "2", "1" and "3"; the reply arrives under the
		// "curd" flag.
		case R.id.sbtn_gym_refusal:
			submitStatus("2");
			break;
		case R.id.sbtn_gym_agree:
			submitStatus("1");
			break;
		case R.id.sbtn_gym_loginout:
			submitStatus("3");
			break;
		}
	}

	/**
	 * Posts uid, status and gid to pgStatusUrl; onKeyValue hides both the option bar and the leave
	 * button once any "curd" reply that passes the earlier checks arrives.
	 */
	private void submitStatus(String status) {
		if (checkNetwork()) {
			// A new dialog replaces the old field value, so onKeyValue and onDestroy dismiss this
			// one.
			loadingDialog = CacheUtils.createTipDialog(this,
					getString(R.string.data_optloading));
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			BasicNameValuePair uid = new BasicNameValuePair("uid",
					user.getUid());
			BasicNameValuePair state = new BasicNameValuePair("status",
					status);
			BasicNameValuePair gid = new BasicNameValuePair("gid",
					gymId);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(uid);
			params.add(state);
			params.add(gid);
			FormRequestTask task = new FormRequestTask(this, pgStatusUrl, null,
					"curd", params, false,activityContext,"JSESSIONID",application);
			task.execute();
		} else {
			this.alertNotNet();
		}
	}

	/**
	 * Posts the same uid and gymId form as the collect button, but shows a loading dialog first;
	 * the server reply under "postData" confirms or reverts the toggle.
	 */
	private void toggleCollect() {
		if (checkNetwork()) {
			loadingDialog = CacheUtils.createTipDialog(this,
					getString(R.string.data_optloading));
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			BasicNameValuePair uid = new BasicNameValuePair("uid",
					user.getUid());
			BasicNameValuePair gid = new BasicNameValuePair(
					"gymId", gymId);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(uid);
			params.add(gid);
			FormRequestTask task = new FormRequestTask(this, collectionUrl,
					null, "postData", params, false,activityContext,"JSESSIONID",application);
			task.execute();
		} else {
			this.alertNotNet();
		}
	}

	/**
	 * Remembers the last row tapped in the number chooser so the confirm button can find out which
	 * number was picked.
	 */
	class SingleChoiceListener implements DialogInterface.OnClickListener {
		/**
		 * Starts at 0 to match the item preselected by setSingleChoiceItems, so confirming without
		 * tapping picks the first number.
		 */
		private int selectedIndex = 0;

		private SingleChoiceListener() {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			selectedIndex = which;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}
	}

	/**
	 * Only id 1 is handled; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("号码选择");
			SingleChoiceListener listener = new SingleChoiceListener();
			// The list comes from tells as it is when the dialog is created.
			builder.setSingleChoiceItems(this.tells, 0, listener);
			// The confirm handler receives the listener so it can read the chosen index when
			// pressed.
			builder.setPositiveButton("确定", new CallPhoneListener(this,
					listener));
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	/**
	 * Single callback for all three request types; flag selects the branch and response is the raw
	 * reply body.
	 */
	@Override
	public void onKeyValue(String response, String flag) {
		// The loading dialog is dismissed and the detail layout shown before the reply is checked,
		// so every branch starts from a visible screen.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		JsonResponse jsonResponse = new JsonResponse(response);
		// A ret of "no" at this level is handled as a timeout: a collect request has its toggle
		// flip undone, and without a cache the fail layout is shown instead of empty detail.
		if ("no".equalsIgnoreCase(jsonResponse.getRet())) {
			if (flag.equals("postData")) {
				collectToggle.setChecked(!collectToggle.isChecked());
			}
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			if (this.getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				detailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else if (jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(String.valueOf(14))) {
			// A successful reply whose code is "14" sends the user to log in again instead of
			// handling the flagged data.
			this.reLogin(activityContext, application);
		} else {
			if (!response.equals(null) && !response.equals("null") && response.equals("")) {
			}
			// Unlike the check above, this looks at the detail parser's own ret before parsing the
			// gym.
			if (flag.equals("getDetail")) {
				GymDataParser parser = new GymDataParser(response);
				// A "no" ret only shows the code message when no cached detail is on screen;
				// cached content is left unchanged.
				if ("no".equalsIgnoreCase(parser.getRet())) {
					if (this.getCacheJson(cache) == null) {
						ToastUtils.showCodeMessage(activityContext, parser.getValue("code"));
					}
					return;
				} else {
					if (this.getCacheJson(cache) == null) {
						ToastUtils.showCodeMessage(activityContext, parser.getValue("code"));
					}
					gym = new Gym();
					try {
						gym = parser.parseGym();
						// When a cached row already exists, its id is kept and the row updated in
						// place; otherwise a new row is saved, so each gym has one detail cache
						// entry.
						Long cacheId = (cache!=null)?cache.getId():null;
						if (cacheId!=null) {
							cache = new GymCache();
							cache.setContentId(gymId);
							cache.setId(cacheId);
							cache.setJsonStr(response);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_GYM_INFO);
							cacheManager.updateDataById(cache);
						} else{
							// The whole raw response is stored as JSON, with the current time in
							// milliseconds, so the next onCreate can draw it through
							// showGymFromJson.
							cache = new GymCache();
							cache.setContentId(gymId);
							cache.setJsonStr(response);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_GYM_INFO);
							cacheManager.saveGymCache(cache);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						gym = null;
					}
					// Runs even after a parse failure; with gym null, showGym shows the no-data
					// toast.
					this.showGym(gym);
					return;
				}
			} else if (flag.equals("postData")) {
				// The toggle was already flipped before the request, so its current state decides
				// which toast appears: checked means collected, unchecked means removed.
				JsonResponse jsonResponse1 = new JsonResponse(response);
				if (jsonResponse1.isSuccess()) {
					if (collectToggle.isChecked()) {
						Toast.makeText(this.getApplicationContext(),
								"收藏成功", Toast.LENGTH_SHORT).show();
						collectToggle.showChecked();
					} else {
						Toast.makeText(this.getApplicationContext(),
								"取消成功", Toast.LENGTH_SHORT).show();
						collectToggle.showUnchecked();
					}
				} else {
					// On a failed reply the toggle is flipped back to its state before the
					// request.
					collectToggle.setChecked(!collectToggle.isChecked());
					ToastUtils.showCodeMessage(activityContext, jsonResponse1.getValue("code"));
				}
			} else if (flag.equals("curd")) {
				// Both outcomes show the server's code message, and the option bar and leave
				// button are hidden either way.
				JsonResponse result = new JsonResponse(response);
				if (result.isSuccess()) {
					 ToastUtils.showCodeMessage(activityContext, result.getValue("code"));
				} else {
					ToastUtils.showCodeMessage(activityContext, result.getValue("code"));
				}
				optionLayout.setVisibility(View.GONE);
				logoutButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Field initializer, so it is ready before bindViews sets it on the reload button.
	 */
	private View.OnClickListener reloadListener = new DetailRetryClickListener(this);

	/**
	 * Fills every section from one Gym; a null gym only shows the no-data toast and leaves the
	 * views as they were.
	 */
	private void showGym(Gym gym) {
		if (gym != null) {
			// HTML is loaded only when present; the WebView settings are applied either way.
			gymInfoHtml = gym.getGym_info();
			if (gymInfoHtml != null) {
				this.loadGymHtml();
			}
			this.setupWebView();
			addressText.setText(gym.getAddress());
				
			// The score falls back to "0" when empty before Double.valueOf parses it, then is
			// rounded to one decimal and put into the gymscore format string.
			totalScoreText.setText(String.format(String.format(getResources()
					.getString(R.string.gymscore),NetworkUtils2.round(Double.valueOf(StringUtils2.defaultIfEmpty(gym.getScore(), "0")), 1))));
			favorableText.setText(String.format(
					String.format(getResources()
							.getString(R.string.favorablecomment),
					gym.getFavorable())));
			averageText.setText(String.format(
					String.format(getResources().getString(R.string.average),
					gym.getAverage())));
			poorText.setText(String.format(
					String.format(getResources().getString(R.string.poor),
					gym.getPoor())));
			gymNameText.setText(gym.getName());
			// Collection status "1" means collected; "0" and any other value show the toggle
			// unchecked.
			if (gym.getCollectionStatus().equals("0")) {
				collectToggle.setChecked(false);
				collectToggle.showUnchecked();
			} else if (gym.getCollectionStatus().equals("1")) {
				collectToggle.setChecked(true);
				collectToggle.showChecked();
			} else {
				collectToggle.setChecked(false);
				collectToggle.showUnchecked();
			}
			// pgStatus "0" shows the agree/refuse bar, "1" shows the leave button, and any other
			// value hides both.
			this.showOptionBar(gym.getPgStatus());
			this.showCombos(gym);
			this.showImageGrids(gym);
			// showTells must run first because the next check reads the tells array it creates.
			this.showTells(gym);
			if (tells.length == 0) {
				telArrow.setVisibility(View.GONE);
			} else {
				telArrow.setVisibility(View.VISIBLE);
			}
			// A zero coach count hides the count text and arrow, matching the guard in onClick
			// that keeps the coach row inactive.
			if (Integer.valueOf(gym.getAll_coach_count()) == 0) {
				totalPersonText.setVisibility(View.GONE);
				coachArrow.setVisibility(View.GONE);
			} else {
				totalPersonText.setVisibility(View.VISIBLE);
				totalPersonText.setText(String.format(
						String.format(getResources().getString(
								R.string.totalPerson), StringUtils2.defaultIfEmpty(gym.getAll_coach_count(), "0"))));
				coachArrow.setVisibility(View.VISIBLE);
			}
			maleText.setText(String.format(
					String.format(getResources().getString(R.string.male),
					gym.getMale_coach_count())));
			femaleText.setText(String.format(
					String.format(getResources().getString(R.string.female),
					gym.getFemale_coach_count())));
			// null, the literal string "null" and 0 all count as having no students; only a
			// positive count shows the text and arrow.
			if (gym.getStudentCount() == null|| gym.getStudentCount().equals("null") || Integer.valueOf(gym.getStudentCount())==0) {
				studentCountText.setVisibility(View.GONE);
				studentArrow.setVisibility(View.GONE);
			} else {
				studentArrow.setVisibility(View.VISIBLE);
				studentCountText.setVisibility(View.VISIBLE);
				studentCountText.setText(String.format(
						String.format(getResources().getString(
								R.string.totalPerson), StringUtils2.defaultIfEmpty(gym.getStudentCount(), "0"))));
			}
			// Image list goes last; it also replaces the static showImages list.
			this.showImageList(gym.getShowImgs());
		} else {
			Toast.makeText(this, "对不起，没有数据！", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void showOptionBar(String pgStatus) {
		if (pgStatus.equals("0")) {
			optionLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		} else if (pgStatus.equals("1")) {
			optionLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			optionLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The array and the row views are rebuilt from the same list, so index i in tells matches the
	 * i-th row on screen.
	 */
	private void showTells(Gym gym) {
		tells = new String[gym.getShowTells().size()];
		// Old rows are cleared first so showing the gym again, after a cache and then a network
		// reply, does not duplicate numbers.
		tellsContainer.removeAllViews();
		if (gym.getShowTells().size() > 0) {
			for (int i = 0; i < gym.getShowTells().size(); i++) {
				TextView tell = new TextView(activityContext);
				tell.setText(gym.getShowTells().get(i).toString());
				tell.setPadding(0, 3, 0, 3);
				tellsContainer.addView(tell);
				tells[i] = gym.getShowTells().get(i).toString();
			}
		}
	}

	/**
	 * Each image path string is wrapped as a MapImage with only its small image set, which is the
	 * form AlbumGridAdapter takes.
	 */
	private void showImageGrids(Gym gym) {
		List<MapImage> studentImages = new ArrayList<MapImage>();
		for (int i = 0; i < gym.getStudentImgs().size(); i++) {
			MapImage image = new MapImage();
			image.setMinImg(gym.getStudentImgs().get(i));
			studentImages.add(image);
		}
		studentAlbumContainer.removeAllViews();
		AlbumGridAdapter studentAdapter = new AlbumGridAdapter(activityContext,
				studentImages, options, imageLoader);
		for (int i = 0; i < studentImages.size(); i++) {

			// getView is called with no convertView or parent, so a new view is made for every
			// image and added straight into the LinearLayout, with all images laid out at once.
			View student = studentAdapter.getView(i, null, null);
			studentAlbumContainer.addView(student);
		}
		List<MapImage> coachImages = new ArrayList<MapImage>();
		for (int i = 0; i < gym.getCoachImgs().size(); i++) {
			MapImage image = new MapImage();
			image.setMinImg(gym.getCoachImgs().get(i));
			coachImages.add(image);
		}
		coachAlbumContainer.removeAllViews();
		AlbumGridAdapter coachAdapter = new AlbumGridAdapter(activityContext,
				coachImages, options, imageLoader);
		for (int i = 0; i < coachImages.size(); i++) {
			View coach = coachAdapter.getView(i, null, null);
			coachAlbumContainer.addView(coach);
		}
	}

	/**
	 * 配置健身房图文信息
	 */
	private void setupWebView() {
		// JavaScript, zoom and zoom controls are turned off, text is laid out in a single column,
		// and the default font size is 14.
		this.infoWebView.getSettings().setJavaScriptEnabled(false);
		infoWebView.getSettings().setSupportZoom(false);
		infoWebView.getSettings().setBuiltInZoomControls(false);
		infoWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		infoWebView.getSettings().setDefaultFontSize(14);
	}

	/**
	 * Clears the combo container and inflates one block_combo_item per combo, setting its name and
	 * price text.
	 */
	private void showCombos(Gym gym) {
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_combos);
		linearLayout.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		View combo = inflater.inflate(R.layout.block_combo_item, null);
		combo.setLayoutParams(layoutParams);
		if (gym.getCombos().size() > 0) {
			for (int i = 0; i < gym.getCombos().size(); i++) {
				View item = LayoutInflater.from(this).inflate(
						R.layout.block_combo_item, null);
				TextView name = (TextView) item.findViewById(R.id.tv_comboname);
				TextView price = (TextView) item
						.findViewById(R.id.tv_comboprice);
				name.setText(gym.getCombos().get(i).getName());
				price.setText(gym.getCombos().get(i).getPrice());
				linearLayout.addView(item);
			}
		}
	}

	/**
	 * Static, so it holds the image list of the most recently shown gym across activity instances.
	 */
	public static List<MapImage> showImages = new ArrayList<MapImage>();
	GymDetailViewPagerAdapter pagerAdapter = null;
	String[] imageUrls = null;


	/**
	 * Builds absolute medium-image URLs for the pager; an empty or null list gives the pager
	 * adapter a null array instead.
	 */
	private void showImageList(List<MapImage> images) {
		showImages = images;
		if (images != null&&images.size()!=0) {
			pagerAdapter = new GymDetailViewPagerAdapter(images, this,
					options, imageLoader);
			imageUrls = new String[images.size()];
			for (int i = 0; i < images.size(); i++) {
				MapImage mapImage = images.get(i);
				String midImage = mapImage.getMidImg();
				String imageUrl = null;
				// A null or empty medium path stays a null entry, so the array length always
				// matches the image count.
				if (StringUtils2.defaultIfEmpty(midImage, null)==null) {
					imageUrl = null;;
				}else{
					imageUrl = "http://gym.example/"+midImage;
				}
				imageUrls[i] = imageUrl;
			}

			// imageClickListener is a field initializer, so it is non-null whenever this runs.
			imageSection.setAdapter(new GymImageDetialAdapter(this,imageUrls,imageClickListener));
		} else {
			imageSection.setAdapter(new GymImageDetialAdapter(this,null,imageClickListener));
		}
	}

	/**
	 * 载入健身房图文介绍
	 */
	private void loadGymHtml() {
		// Fills placeholders in the gym's HTML template with sizes scaled from the stored screen
		// width, then loads it into the WebView.
		String htmlString = gymInfoHtml;
		// The width pref defaults to "0", in which case every scaled font size comes out as
		// "0.0px".
		int width = Integer.valueOf(CacheUtils.getPref("width", "0",
				getApplicationContext()));
		// Integer division happens before Math.floor, and the double result keeps ".0": width 720
		// gives 720*18/480 = 27, so "27.0px"; top and body sizes are 18.0px and 24.0px.
		String fontSize = String.valueOf(Math.floor(width * 18 / 480)) + "px";
		double topTextSize = Math.floor(width * 12 / 480);
		String topTextFontSize = String.valueOf(topTextSize) + "px";
		String bodyTextFontSize = String.valueOf(Math.floor(width * 16 / 480))
				+ "px";
		// Title, top and body sizes scale at 18, 12 and 16 per 480 pixels of width; at width 480
		// they are exactly 18.0, 12.0 and 16.0px.
		String result = htmlString.replace("{{title-size}}", fontSize);
		result = result.replace("{{top-size}}", topTextFontSize);
		result = result.replace("{{body-size}}", bodyTextFontSize);
		String paddingTopFontString = "";
		if ("".endsWith("</p>")) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.delete(stringBuffer.length() - 4,
					stringBuffer.length());
			stringBuffer
					.append("<br /><span style=\"font-size:"
							+ topTextSize
							+ "pxpadding-left:2px;\">■</span></p>");
			paddingTopFontString = stringBuffer.toString();
		}
		result = result.replace("{{content}}", paddingTopFontString);
		// Images are sized to fifteen sixteenths of the screen width in integer pixels: 1080 gives
		// 16200/16 = 1012.
		int imageWidth = NetworkUtils2.getScreenWidth(this) * 15 / 16;
		result = result.replace("{{width}}", String.valueOf(imageWidth) + "px");
		// Devices whose name starts with "Xiaomi" get a window.scroll call in the {{javascript}}
		// slot; all others get an empty string.
		if (AppConfig.deviceName.startsWith("Xiaomi")) {
			double distance = 0;
			result = result.replace("{{javascript}}", "window.scroll(0,"
					+ Math.floor(distance) + ");");
		} else {
			result = result.replace("{{javascript}}", "");
		}
		// The HTML is loaded as a string with an empty base URL, UTF-8 encoding and text/html
		// type.
		infoWebView.loadDataWithBaseURL("", result,
				"text/html", "UTF-8", "");
	}

	@Override
	public void onDestroy() {
		d_2.a().d();
		// The dialog is dismissed before the activity is destroyed so its window is not left
		// attached to a finished activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Created with this activity at construction, before any call to showImageList.
	 */
	private View.OnClickListener imageClickListener = new GymImageClickListener(this);
}
