/*
 * Shows another user's profile: identity, area, distance from the device's last known location, up
 * to three album thumbnails, and sport and energy totals with ranks. There are two entry modes. A
 * USER_ID of "-1" means a serialized User from the intent is rendered with no network call. Any
 * other id first renders that user's cached JSON, then sends a GET through FetchStringTask whose
 * reply comes back to onKeyValue tagged "get" and rewrites the cache. Friend actions send a
 * request tagged "postData", and its reply updates isFriend and menuItems. Setting the static
 * reloadPending to 1 makes the next onResume refetch through a handler on the main looper.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.MiddleAlbumAdapter;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.UserParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.json.result.RegionDb;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.gyms.OtherUserSelectPopupActivity;
import com.lorrirel.gym.ui.user.UpdateMemoActivity;
import com.lorrirel.gym.ui.user.UserCenterActivity;
import com.lorrirel.gym.utils.DistanceFormatter;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.FixGridLayout;
import com.cyrevia.app.widget.RoundImageView;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;
import com.cyrevia.app.widget.dialog.input.InputDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他用户的详细资料
 */
public class OtherUserDetailActivity extends GaoDeBaseLocation implements View.OnClickListener,
		OnKeyValueListener {

	// 头
	private StatedButton navBackButton, menuButton, editButton;
	private TextView titleView;
	/**
	 * Filled into the R.string.title format string in initViews to build the header text.
	 */
	private String titleText = "\u8be6\u7ec6\u8d44\u6599";
	private TextView showView, messageView;
	private StatedButton reloadButton;

	// 数据
	private ScrollView scrollView;

	/**
	 * These layouts encode the page state. loadingLayout visible with contentLayout gone means
	 * nothing is shown yet. failLayout shows the reload button when there is no cache and the
	 * fetch cannot run or times out.
	 */
	private View loadingLayout, contentLayout, failLayout;
	/**
	 * Static, and set in onCreate to the most recently created instance. Used as the Context for
	 * dialogs, the cache manager, region lookups and intents.
	 */
	public static Context appContext;
	private LoadingDialog loadingDialog;

	/**
	 * Read from the "USER_ID" extra. "-1" selects the object-passed mode, after which it is
	 * overwritten with the passed user's uid so later requests and comparisons use a real id.
	 */
	String userId;
	private String studentInfoUrl = "http://app.example/sport/androidGym/studentInfo.do";// 学生资料请求地址
	private String friendRequestUrl = "http://app.example/sport/androidFriend/friendRequestUpdate.do";
	/**
	 * Replaced in onCreate by the logged-in user from application prefs. Its uid is sent as
	 * loginUid and compared with the viewed uid to detect the user viewing their own profile.
	 */
	User currentUser = new User();

	private RoundImageView headImageView;
	private StatedLinearLayout albumsLayout;
	private TextView nicknameView, accountView, sexView, ageView, tagView, favoriteView, careerView,
			areaView, distanceView;
	private TextView walkCareerView, runCareerView, bikeCareerView;// 走路、跑步、骑自行车总里程
	private TextView walkMonView, runMonView, bikeMonthView;// 走路、跑步、骑自行车近一个月里程
	private TextView nationwideWalkRankView, nationwideRunRankView, nationwideBikeRankView,
			nationwideEnergyRankView;// 全国排名
	private TextView energyTotalView;// 能量总值
	private TextView energyMonthView;// 能量近一个月值
	/**
	 * Public and static, assigned in initViews. renderUser writes the friend memo into it, or
	 * clears it when there is none.
	 */
	public static TextView memoText;
	private AlertDialog menuDialog;
	/**
	 * A value of 1 means the next onResume schedules a refetch. It is reset to 0 in onCreate and
	 * right after scheduling, so each request triggers one reload.
	 */
	public static int reloadPending = 0;

	private CacheManager cacheManager;

	/**
	 * Chosen from two string arrays by friend status, in renderUser or after a friend-request
	 * reply. It stays null until one of those runs.
	 */
	private String[] menuItems = null;
	/**
	 * Passed to the option popup. It also decides whether result code 4 opens the memo editor
	 * (friend) or a friend-request dialog (not a friend).
	 */
	boolean isFriend = false;

	User detailUser = new User();
	/**
	 * Counts every album, including those beyond the three thumbnails renderAlbums shows.
	 */
	int albumCount = 0;
	/**
	 * renderUser sets this to the big head image path, or to null when that path is blank. On a
	 * head click, null produces a toast instead of opening ShowImgActivity.
	 */
	private String bigHeadImage = "";

	/**
	 * The memo handed to UpdateMemoActivity. renderUser resets it to "" when the user has none.
	 */
	public String friendMemo = "";
	/**
	 * The cached row for this user, or null in "-1" mode or when none exists. After a successful
	 * GET it is replaced by a new object holding the fresh response, keeping the old id if there
	 * was one.
	 */
	private GymCache cache = null;

	private View sendMsgView;// 聊天按钮

	/**
	 * When true, the send-message button only finishes this screen, returning to the chat
	 * underneath instead of opening a second chat.
	 */
	private boolean isFromChat;// 从聊天界面跳转过来时为true

	/**
	 * Attached to reloadButton in initViews, so the failure page can retry.
	 */
	private View.OnClickListener reloadListener = new OtherUserDetailRetryClickListener(this);

	private int selectedItem = -1;

	// 供好友申请对话框的按钮监听调用
	static void sendFriendRequest(OtherUserDetailActivity activity, String remark) {
		// Forwards to the private postFriendRequest so the dialog's button listener, a separate
		// class, can submit the remark the user typed.
		activity.postFriendRequest(remark);
	}

	/**
	 * The order matters. appContext must be set before CacheManager and initViews use it, and
	 * initViews must run before any render call touches the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gym_detail_stu_detail);

		appContext = OtherUserDetailActivity.this;
		// Clears any stale reload flag left by an earlier instance, since the field is static.
		reloadPending = 0;
		currentUser = application.getUserPrefs();
		Intent intent = getIntent();
		userId = intent.getStringExtra("USER_ID");
		isFromChat = intent.getBooleanExtra("isFromMsgTabChatActivity", false);

		cacheManager = CacheManager.getInstance(appContext);
		// The "-1" mode has no server id to key a cache row, so no cache lookup is made.
		if (userId.equals("-1")) {
			cache = null;
		} else {
			cache = cacheManager.getGymCache(GymCache.TYPE_GYM_USER_DETAIL, userId);
		}

		initViews();
		if (userId.equals("-1")) {
			// The user object is stored under the User class's fully qualified name as the extra
			// key.
			detailUser = (User) getIntent().getSerializableExtra(User.class.getName());
			loadingLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			renderUser(detailUser);

			// Replaced only after rendering. The passed object's uid then serves the head-image,
			// chat, report and friend-request paths.
			userId = detailUser.getUid();
		} else {
			// Draws any cached JSON right away (or the loading state if there is none), and
			// fetchUserInfo then refreshes it from the server.
			renderJson(getCacheJson(cache));
			// 获取人信息
			fetchUserInfo();
		}
	}

	/**
	 * A null string means there is nothing to show, so the loading dialog and loading layout come
	 * up. Otherwise the JSON is parsed and rendered. A parse failure is only logged, leaving the
	 * content layout visible but the scroll view unchanged.
	 */
	private void renderJson(String jsonString) {
		if (jsonString == null) {
			loadingDialog.show();
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			loadingDialog.dismiss();
			contentLayout.setVisibility(View.VISIBLE);

			UserParser userParser = new UserParser(jsonString);
			try {
				detailUser = userParser.parseUserProfile();
				if (detailUser != null) {
					scrollView.setVisibility(View.VISIBLE);
					renderUser(detailUser);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds every view and click listener. The initial state shows only the loading layout, with
	 * content and failure hidden, until a render or a fetch result changes it.
	 */
	private void initViews() {
		loadingDialog = CacheUtils.createTipDialog(appContext, getString(R.string.data_loading));

		// 设置头
		loadingLayout = findViewById(R.id.ll_loadinglayout);
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout = findViewById(R.id.contentlayout);
		failLayout = findViewById(R.id.loadingfailelayout);
		failLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		showView = (TextView) findViewById(R.id.tv_show);
		messageView = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		// 内容
		scrollView = (ScrollView) findViewById(R.id.datalayout);
		// 头
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title resource is a format string, and titleText fills its placeholder.
		titleView.setText(String.format(String.format(
				getResources().getString(R.string.title), titleText)));
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		menuButton = (StatedButton) findViewById(R.id.sbtn_action_menu);
		menuButton.setOnClickListener(this);
		editButton = (StatedButton) findViewById(R.id.sbtn_action_edit);
		editButton.setOnClickListener(this);
		sendMsgView = findViewById(R.id.sbtn_sendmsg);
		sendMsgView.setOnClickListener(this);

		areaView = (TextView) findViewById(R.id.tv_area);
		careerView = (TextView) findViewById(R.id.tv_job);
		headImageView = (RoundImageView) findViewById(R.id.riv_user_head);
		nicknameView = (TextView) findViewById(R.id.tv_user_name);
		accountView = (TextView) findViewById(R.id.tv_user_number);
		memoText = (TextView) findViewById(R.id.tv_user_memo);
		sexView = (TextView) findViewById(R.id.tv_user_sex);
		ageView = (TextView) findViewById(R.id.tv_user_age);
		tagView = (TextView) findViewById(R.id.tv_tag);
		favoriteView = (TextView) findViewById(R.id.tv_favorite);

		walkCareerView = (TextView) findViewById(R.id.tv_walk_career);
		runCareerView = (TextView) findViewById(R.id.tv_run_career);
		bikeCareerView = (TextView) findViewById(R.id.tv_bike_career);

		walkMonView = (TextView) findViewById(R.id.tv_walk_mon);
		runMonView = (TextView) findViewById(R.id.tv_run_mon);
		bikeMonthView = (TextView) findViewById(R.id.tv_bike_mon);

		energyTotalView = (TextView) findViewById(R.id.tv_energy_career);
		energyMonthView = (TextView) findViewById(R.id.tv_energy_mon);

		nationwideWalkRankView = (TextView) findViewById(R.id.tv_nationwide_walk_rank);
		nationwideRunRankView = (TextView) findViewById(R.id.tv_nationwide_run_rank);
		nationwideBikeRankView = (TextView) findViewById(R.id.tv_nationwide_bike_rank);
		nationwideEnergyRankView = (TextView) findViewById(R.id.tv_nationwide_energy_rank);

		distanceView = (TextView) findViewById(R.id.tv_user_distance);// 距离

		albumsLayout = (StatedLinearLayout) findViewById(R.id.sll_user_alum);
		// Album area clicks go to a separate listener class that receives this activity.
		albumsLayout.setOnClickListener(new OtherUserAlbumsClickListener(this));

		headImageView.setOnClickListener(this);
	}

	/**
	 * Sends the profile GET when a network is available. For example, userId "42" and a logged-in
	 * uid "7" give the query "?uid=42&loginUid=7". The "get" tag routes the reply in onKeyValue.
	 * Offline, cached content stays visible if present, otherwise the failure page appears, and
	 * the no-network alert is shown in both cases.
	 */
	final void fetchUserInfo() {
		if (checkNetwork()) {
			failLayout.setVisibility(View.GONE);
			// 在没有缓存的情况下才显示diallog
			if (getCacheJson(cache) == null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			StringBuilder sb = new StringBuilder();
			sb.append(studentInfoUrl.toString()).append("?uid=").append(userId);
			sb.append("&loginUid=").append(currentUser.getUid());
			String url = sb.toString();
			new FetchStringTask(url, this, "get", this, application).execute();
		} else {
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				failLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			alertNotNet();
		}

	}

	/**
	 * Builds the dialog once and reuses it. Its items are fixed when it is built, so a later
	 * change to menuItems does not reach an existing dialog.
	 */
	private void showMenuDialog() {
		if (menuDialog == null) {
			menuDialog = new AlertDialog.Builder(this).setTitle("\u9009\u62e9\u65b9\u5f0f")
					.setItems(menuItems, new OtherUserOptionListener(this)).show();
		} else {
			if (!menuDialog.isShowing()) {
				menuDialog.show();
			}
		}
	}

	/**
	 * Each case matches a view id bound in initViews or the add-friend button id.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.sbtn_navback:// 退出
			finish();
			break;
		case R.id.sbtn_action_menu:// 菜单
			// The popup returns its choice as a result code, which onActivityResult interprets.
			// The request code 0 is not checked there.
			Intent menuIntent = new Intent(this, OtherUserSelectPopupActivity.class);
			menuIntent.putExtra("isFriend", isFriend);
			startActivityForResult(menuIntent, 0);
			break;
		case R.id.sbtn_action_edit:// 编辑
			Intent centerIntent = new Intent();
			centerIntent.setClass(context, UserCenterActivity.class);
			startActivity(centerIntent);
			break;
		case R.id.riv_user_head:// 显示头像
			if (bigHeadImage != null) {
				Intent intent = new Intent();
				intent.putExtra("pathimg", detailUser.getHeadImage().getBigImg());
				intent.putExtra("UID", userId);
				intent.putExtra("imageId", bigHeadImage);
				// usertype 3 marks the viewer's own head image and 1 another user's, so
				// ShowImgActivity can treat them differently.
				if (currentUser.getUid().equals(userId)) {
					intent.putExtra("usertype", 3);
				} else {
					intent.putExtra("usertype", 1);
				}
				intent.setClass(appContext, ShowImgActivity.class);

				startActivity(intent);
			} else {
				ToastUtils.show(appContext, "\u7528\u6237\u8fd8\u6ca1\u4e0a\u4f20\u5934\u50cf\uff01");
			}
			break;

		case R.id.sbtn_sendmsg:// 发信息
			// Opened from a chat, finishing returns to that existing chat.
			if (isFromChat) {
				finish();
			} else {
				// The chat target is the viewed user's login name joined to the xmpp_host string
				// with "@". For example, login "abc" with host "h" gives "abc@h". The name passes
				// through the chat model's avatarUrl field before being read back.
				com.lorrirel.gym.ui.gim.model.User uesr = new com.lorrirel.gym.ui.gim.model.User();
				uesr.setAvatarUrl(detailUser.getLogin_name());
				Intent msgintent = new Intent(context, MsgTabChatActivity.class);
				msgintent.putExtra("toUid",
						uesr.getAvatarUrl() + "@" + getResources().getString(R.string.xmpp_host));
				msgintent.putExtra("fromUid", detailUser.getUid());
				startActivity(msgintent);
				// This screen closes behind the chat it opens.
				finish();
			}

			break;
		case R.id.sbtn_add_friend:// 向该用户发送好友申请
			if (checkNetwork()) {
				// FriendRequestSendListener receives the inflated dialogView so it can read the
				// typed remark when OK is pressed.
				InputDialogBuilder dialog = new InputDialogBuilder(appContext);
				dialog.setTitle("\u597d\u53cb\u7533\u8bf7");
				LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.block_dialog_input,
						(ViewGroup) findViewById(R.id.dialog));
				dialog.setView(dialogView);
				dialog.setPositiveButton("\u786e\u5b9a", new FriendRequestSendListener(this, dialogView));
				dialog.setNegativeButton("\u53d6\u6d88", null);
				dialog.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 发送好友申请
	 * 
	 * @param remark 验证信息
	 */
	private void postFriendRequest(String remark) {
		// Submits a friend request with the remark as tempInfo. The loading dialog is replaced by
		// a new one with the submit-loading text, and the reply returns to onKeyValue tagged
		// "postData".
		if (checkNet()) {

			loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			BasicNameValuePair paramuId = new BasicNameValuePair("uid", userId);
			BasicNameValuePair paramloginId = new BasicNameValuePair("loginUid", currentUser.getUid());
			BasicNameValuePair paramremark = new BasicNameValuePair("tempInfo", remark);
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(paramuId);
			nameValuePairs.add(paramloginId);
			nameValuePairs.add(paramremark);

			// Only the remark is URL-encoded, because it is free text. The ids are appended as
			// they are, and the whole URL then goes through toLatin1 before the task runs.
			String params = "uid=" + userId + "&loginUid=" + currentUser.getUid() + "&tempInfo="
					+ StringUtils2.urlEncode(remark);
			params = friendRequestUrl + "?" + params;
			String url = StringUtils2.toLatin1(params);
			new FetchStringTask(url, this, "postData", this,
					application).execute();
		}
	}

	/**
	 * 结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Interprets result codes from the option popup: 4 sets the memo, 5 requests friendship,
		// and 6 reports the user. For example, code 4 while isFriend is false falls through to the
		// same kind of friend-request dialog that code 5 shows.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 4) {// 设置备注名
			if (isFriend) {
				Intent intent = new Intent();
				intent.setClass(appContext, UpdateMemoActivity.class);
				intent.putExtra(UpdateMemoActivity.EXTRA_MEMO, friendMemo);
				intent.putExtra(UpdateMemoActivity.EXTRA_FID, detailUser.getUid());
				intent.putExtra("displayName", detailUser.getDisplay_name());
				startActivity(intent);
			} else {
				if (checkNetwork()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
					dialog.setTitle("\u597d\u53cb\u7533\u8bf7");
					LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
					View dialogView = inflater.inflate(R.layout.block_dialog_input,
							(ViewGroup) findViewById(R.id.dialog));
					dialog.setView(dialogView);
					dialog.setNegativeButton("\u53d6\u6d88", null);
					dialog.setPositiveButton("\u786e\u5b9a", new FriendRequestSubmitListener(this, dialogView));
					dialog.show();
				}
			}
		} else if (resultCode == 6) {// 举报
			// Comparing the viewed uid with the logged-in uid blocks reporting oneself.
			if (currentUser.getUid().equals(userId)) {
				ToastUtils.show(appContext, "\u4e0d\u80fd\u4e3e\u62a5\u81ea\u5df1\uff01");
			} else {
				Intent intent = new Intent();
				intent.setClass(appContext, SelectComplainsActivity.class);
				// The reported content is the user, so both the complained uid and the content id
				// are the viewed uid, with content type "1".
				intent.putExtra(SelectComplainsActivity.complainedUidKey, userId);
				intent.putExtra(SelectComplainsActivity.contentIdKey, userId);
				intent.putExtra(SelectComplainsActivity.contentTypeKey, "1");
				startActivity(intent);
			}

		} else if (resultCode == 5) { // 请求加为好友

			if (checkNetwork()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
				dialog.setTitle("\u597d\u53cb\u7533\u8bf7");
				LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.block_dialog_input,
						(ViewGroup) findViewById(R.id.dialog));
				dialog.setView(dialogView);
				dialog.setNegativeButton("\u53d6\u6d88", null);
				dialog.setPositiveButton("\u786e\u5b9a", new FriendRequestOkListener(this, dialogView));
				dialog.show();
			}
		}

	}

	/**
	 * Single callback for both requests, split by tag. The page is switched to content first, then
	 * a "no" ret is handled as a timeout, and a success reply with code "14" triggers re-login and
	 * stops processing.
	 */
	@Override
	public void onKeyValue(String response, String tag) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);

		JsonResponse jsonResponse = new JsonResponse(response);

		String ret = jsonResponse.getRet();
		if ("no".equalsIgnoreCase(ret)) {
			// After the timeout toast, the failure page appears only when there is no cached copy
			// to keep showing.
			Toast.makeText(this, "\u7f51\u7edc\u94fe\u63a5\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
			// 在没有缓存的情况下显示重新加载按钮 页面
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				failLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			return;
		} else if (jsonResponse.isSuccess()) {
			String code = jsonResponse.getValue("code");
			if (code.equals(String.valueOf(14))) {
				reLogin(appContext, application);
				return;
			}
		}

		// The network state is checked again after the reply. When disconnected, a toast is shown
		// and the response is ignored.
		if (!NetworkUtils2.isNetworkConnected(this)) {
			Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT).show();
			return;
		}
		// Renders the fresh profile and then upserts the cache. An existing row id means update by
		// id, otherwise a new row is saved. Both carry the raw response and the current time.
		if (tag.equals("get")) {
			UserParser userParser = new UserParser(response);
			ret = userParser.getRet();
			try {
				detailUser = userParser.parseUserProfile();
				if (detailUser != null) {
					renderUser(detailUser);
					scrollView.setVisibility(View.VISIBLE);
					Long cacheId = null;
					// 缓存
					if (cache != null) {
						cacheId = cache.getId();
					}
					// Reusing the old id makes updateDataById overwrite the existing row instead
					// of adding a second one for the same user.
					if (cacheId != null) { // 有缓存
						cache = new GymCache();
						cache.setContentId(userId);
						cache.setId(cacheId);
						cache.setJsonStr(response);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_GYM_USER_DETAIL);
						cacheManager.updateDataById(cache);
					} else {
						cache = new GymCache();
						cache.setContentId(userId);
						cache.setJsonStr(response);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_GYM_USER_DETAIL);
						cacheManager.saveGymCache(cache);
					}

				} else {
					// A null parse result leaves the earlier content in place and only shows a
					// failure toast.
					ToastUtils.show(appContext, "\u83b7\u53d6\u5931\u8d25\uff01");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("postData")) {
			// Reads content.friendRequestStatus from the reply. "1" means pending verification, so
			// the user is still not a friend, and "2" means already friends. Any other value
			// changes nothing.
			JsonResponse res = new JsonResponse(response);
			ret = res.getRet();
			if (res.isSuccess()) {
				JSONObject jsonObject = NetworkUtils2.parseJson(response);
				try {
					JSONObject content = jsonObject.getJSONObject("content");
					String friendRequestStatus = content.getString("friendRequestStatus");
					if (friendRequestStatus.equals("1")) {// 等待验证
						ToastUtils.show(appContext, "\u5df2\u53d1\u9001\u8bf7\u6c42\uff0c\u9a8c\u8bc1\u4e2d...");
						menuItems = getResources().getStringArray(R.array.userinfo_notfriendalert_menu);
						isFriend = false;
					} else if (friendRequestStatus.equals("2")) {// 已是好友
						menuItems = getResources().getStringArray(R.array.userinfo_isfriendalert_menu);
						isFriend = true;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// On failure, the server's ret text itself is shown as the toast.
				ToastUtils.show(appContext, ret);
			}

		}

	}

	/**
	 * Fills every profile view from the user. The distance block reads the detailUser field, which
	 * each caller has set to the same object before calling.
	 */
	private void renderUser(User detailUser) {

		if (detailUser != null) {
			String latitude = this.detailUser.getLatitude();
			String longitude = this.detailUser.getLongitude();
			AMapLocation loc = LocationHelper.getInstance(appContext).getLastLocation();
			// The string "null" is treated like a missing coordinate, since such values can arrive
			// as text.
			if (loc != null && latitude != null && !latitude.equals("null") && longitude != null
					&& !longitude.equals("null")) {
				Location origin = new Location(loc);
				Location target = new Location("gps");
				target.setLatitude(Double.valueOf(latitude));
				target.setLongitude(Double.valueOf(longitude));
				// distanceTo returns meters, rounded to the nearest whole value before formatting.
				// For example, 1234.6 becomes 1235, which is passed to the formatter as 1235.0. An
				// exact 0 leaves the view's previous text.
				float dd = origin.distanceTo(target);
				int results = (int) Math.rint(dd);
				if (dd != 0) {
					distanceView.setText(DistanceFormatter.format(Double.valueOf(results)));
				}
			} else {
				distanceView.setVisibility(View.GONE);
			}

			// A non-empty thumbnail path is relative and gets the server root prefixed. An empty
			// path becomes null.
			String headImgPath = detailUser.getHeadImage().getMinImg();
			if (StringUtils2.defaultIfEmpty(headImgPath, null) == null) {
				headImgPath = null;
			} else {
				headImgPath = "http://app.example/" + headImgPath;
			}
			imageLoader.a(headImgPath, headImageView);
			if (StringUtils2.isNotBlank(detailUser.getHeadImage().getBigImg())) {
				bigHeadImage = detailUser.getHeadImage().getBigImg();
			} else {
				bigHeadImage = null;
			}

			String sex = detailUser.getSex();
			String memo = detailUser.getMemo();
			String favorite = detailUser.getFavorite();
			String district_id = detailUser.getDistrictId();
			String city_id = detailUser.getCityId();
			String province_id = detailUser.getProvinceId();
			String profession = detailUser.getProfession();
			String display_name = detailUser.getDisplay_name();
			String login_name = detailUser.getLogin_name();
			String age = detailUser.getAge();
			String friendStatus = detailUser.getFriendStatus();

			// On one's own profile the menu and message buttons are hidden. For anyone else the
			// edit button is hidden, and messaging is offered only when friendStatus is not "0".
			if (currentUser.getUid().equals(detailUser.getUid())) {
				menuButton.setVisibility(View.GONE);
				sendMsgView.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.GONE);
				menuButton.setVisibility(View.VISIBLE);
				if (friendStatus.equals("0")) {
					sendMsgView.setVisibility(View.GONE);
				} else {
					sendMsgView.setVisibility(View.VISIBLE);
				}
			}

			// "1" and "0" map to the two sex labels, with a pink color for "0". Null or any other
			// value clears the text.
			if (sex == null) {
				sexView.setText("");
				sexView.setTextColor(getResources().getColor(R.color.sys_edt_color));
			} else {
				if (sex.equals("1")) {
					sexView.setText("\u7537");
					sexView.setTextColor(getResources().getColor(R.color.sys_edt_color));
				} else if (sex.equals("0")) {
					sexView.setText("\u5973");
					sexView.setTextColor(getResources().getColor(R.color.girlpink));
				} else {
					sexView.setText("");
					sexView.setTextColor(getResources().getColor(R.color.sys_edt_color));
				}
			}

			// An empty age defaults to "0", and "0" hides the age view entirely.
			if (!"0".equals(StringUtils2.defaultIfEmpty(age, "0"))) {
				if (StringUtils2.toNonEmptyString(age) == null) {
					ageView.setText("");
				} else {
					ageView.setText(age);
				}
				ageView.setVisibility(View.VISIBLE);
			} else {
				ageView.setText("");
				ageView.setVisibility(View.GONE);
			}

			// The same friendStatus test also picks the option menu set and the isFriend flag.
			if (friendStatus.equals("0")) {// 非好友
				menuItems = getResources().getStringArray(R.array.userinfo_notfriendalert_menu);
				isFriend = false;
			} else {
				menuItems = getResources().getStringArray(R.array.userinfo_isfriendalert_menu);
				isFriend = true;
			}

			if (StringUtils2.isNotBlank(detailUser.getFriendMemo())) {
				memoText.setText("\u5907\u6ce8:  " + detailUser.getFriendMemo());
				friendMemo = detailUser.getFriendMemo();
			} else {
				memoText.setText("");
				friendMemo = "";
			}

			// Region ids are resolved to names locally. An empty id is passed as "" rather than
			// null.
			String district_name = RegionDb.findDistrictNameById(
					StringUtils2.defaultIfEmpty(district_id, ""), appContext);
			String city_name = RegionDb.findCityNameById(StringUtils2.defaultIfEmpty(city_id, ""),
					appContext);
			String province_name = RegionDb.findProvinceNameById(
					StringUtils2.defaultIfEmpty(province_id, ""), appContext);

			// When the province and city names match, the province is not repeated, so the label
			// shows the city and district only. If either name is null, the area text is left
			// unchanged.
			if (province_name != null && city_name != null && province_name.equals(city_name)) {
				areaView.setText(StringUtils2.defaultIfEmpty(city_name, "") + " "
						+ StringUtils2.defaultIfEmpty(district_name, ""));
			} else if (province_name != null && city_name != null) {
				areaView.setText(StringUtils2.defaultIfEmpty(province_name, "") + " "
						+ StringUtils2.defaultIfEmpty(city_name, "") + " "
						+ StringUtils2.defaultIfEmpty(district_name, ""));

			}

			if (StringUtils2.toNonEmptyString(profession) == null) {
				careerView.setText("");
			} else {
				careerView.setText(profession);
			}

			if (StringUtils2.toNonEmptyString(display_name) == null) {
				nicknameView.setText("");
			} else {
				nicknameView.setText(display_name);
			}

			if (StringUtils2.toNonEmptyString(memo) == null) {
				tagView.setText("");
			} else {
				tagView.setText(memo);
			}

			if (StringUtils2.toNonEmptyString(favorite) == null) {
				favoriteView.setText("");
			} else {
				favoriteView.setText(favorite);
			}

			// The second login name is preferred unless it is null or the text "null". Otherwise
			// login_name is used, with an empty account label as the last fallback.
			if (detailUser.getLoginName2() != null && !detailUser.getLoginName2().equals("null")) {
				accountView.setText("\u8d26\u53f7:" + detailUser.getLoginName2());
			} else {

				if (StringUtils2.toNonEmptyString(login_name) == null) {
					accountView.setText("\u8d26\u53f7:" + "");
				} else {
					accountView.setText("\u8d26\u53f7:" + login_name);
				}
			}

			List<MapImage> mapImages = detailUser.getAlums();
			renderAlbums(mapImages);
			renderSports(detailUser);
		}
	}

	/**
	 * Missing or empty values default to "0", so "" becomes 0.0 before formatting. Distances and
	 * energy values are parsed as doubles, and ranks as integers.
	 */
	private void renderSports(User user) {
		String walk_dist = StringUtils2.defaultIfEmpty(user.getWalkDist(), "0");
		String walk_dist_lately = StringUtils2.defaultIfEmpty(user.getWalkDistLately(), "0");
		String run_dist = StringUtils2.defaultIfEmpty(user.getRunDist(), "0");
		String run_dist_lately = StringUtils2.defaultIfEmpty(user.getRunDistLately(), "0");
		String cycle_dist = StringUtils2.defaultIfEmpty(user.getCycleDist(), "0");
		String cycle_dist_lately = StringUtils2.defaultIfEmpty(user.getCycleDistLately(), "0");
		String heat = StringUtils2.defaultIfEmpty(user.getHeat(), "0");
		String heat_lately = StringUtils2.defaultIfEmpty(user.getHeatLately(), "0");

		String walk_rank = StringUtils2.defaultIfEmpty(user.getWalkRank(), "0");
		String run_rank = StringUtils2.defaultIfEmpty(user.getRunRank(), "0");
		String cycle_rank = StringUtils2.defaultIfEmpty(user.getCycleRank(), "0");
		String heat_rank = StringUtils2.defaultIfEmpty(user.getHeatRank(), "0");

		walkCareerView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_total),
				walk_dist == null ? "0" : Double.valueOf(walk_dist))));
		runCareerView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_total),
				run_dist == null ? "0" : Double.valueOf(run_dist))));
		bikeCareerView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_total),
				cycle_dist == null ? "0" : Double.valueOf(cycle_dist))));

		walkMonView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_nearest_mon),
				walk_dist_lately == null ? "0" : Double.valueOf(walk_dist_lately))));
		runMonView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_nearest_mon),
				run_dist_lately == null ? "0" : Double.valueOf(run_dist_lately))));
		bikeMonthView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_sports_nearest_mon),
				cycle_dist_lately == null ? "0" : Double.valueOf(cycle_dist_lately))));

		energyTotalView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_energy_total),
				heat == null ? "0" : Double.valueOf(heat))));
		energyMonthView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.student_energy_nearest_mon),
				heat_lately == null ? "0" : Double.valueOf(heat_lately))));

		// A rank of 0 means unranked, so only the bare label is shown. A non-zero rank turns the
		// text black and fills the rank template. Integer.valueOf needs each rank string to be a
		// plain integer.
		if (Integer.valueOf(walk_rank) != 0) {
			nationwideWalkRankView.setTextColor(0xff000000);
			nationwideWalkRankView.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.student_nationwide_rank), heat_lately == null ? ""
							: walk_rank)));
		} else {
			nationwideWalkRankView.setText("\u5168\u56fd\u6392\u540d:");
		}
		if (Integer.valueOf(run_rank) != 0) {
			nationwideRunRankView.setTextColor(0xff000000);
			nationwideRunRankView.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.student_nationwide_rank), heat_lately == null ? ""
							: run_rank)));
		} else {
			nationwideRunRankView.setText("\u5168\u56fd\u6392\u540d:");
		}
		if (Integer.valueOf(cycle_rank) != 0) {
			nationwideBikeRankView.setTextColor(0xff000000);
			nationwideBikeRankView.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.student_nationwide_rank), heat_lately == null ? ""
							: cycle_rank)));
		} else {
			nationwideBikeRankView.setText("\u5168\u56fd\u6392\u540d:");
		}
		if (Integer.valueOf(heat_rank) != 0) {
			nationwideEnergyRankView.setTextColor(0xff000000);
			nationwideEnergyRankView.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.student_nationwide_rank), heat_lately == null ? ""
							: heat_rank)));
		} else {
			nationwideEnergyRankView.setText("\u5168\u56fd\u6392\u540d:");
		}
	}

	/**
	 * Shows at most the first three albums. For example, five albums add positions 0 to 2. The
	 * list must be non-null, and clearing the grid first stops a second render (cache, then
	 * network) from adding duplicates.
	 */
	private void renderAlbums(List<MapImage> albums) {
		albumCount = albums.size();
		FixGridLayout albumsLayout = (FixGridLayout) findViewById(R.id.ll_user_albums);
		MiddleAlbumAdapter adapter = new MiddleAlbumAdapter(appContext, albums, options, imageLoader);
		albumsLayout.removeAllViews();
		if (albums.size() > 3) {
			for (int i = 0; i < 3; i++) {
				albumsLayout.addView(adapter.getView(i, null, null));
			}
		} else {
			for (int i = 0; i < albums.size(); i++) {
				albumsLayout.addView(adapter.getView(i, null, null));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes explicitly, and the key is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// The flag is checked before the superclass resume. It is reset only after scheduling, so
		// a reload is requested once per set.
		if (reloadPending == 1) {
			scheduleReload();
			reloadPending = 0;
		}
		super.onResume();
	}

	/**
	 * The handler is bound to the current thread's looper, which is the main thread when called
	 * from onResume, so fetchUserInfo can touch views. The worker thread receives both this
	 * activity and the handler.
	 */
	private void scheduleReload() {
		Looper loop = Looper.myLooper();
		ReloadHandler delayedFeedbackHandler = new ReloadHandler(loop);
		DelayedMessageThread delayer = new DelayedMessageThread(this, delayedFeedbackHandler);
		delayer.start();
	}

	/**
	 * An inner class, so handleMessage can call the enclosing activity's fetchUserInfo.
	 */
	class ReloadHandler extends Handler {
		public ReloadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			// Only what == 0 triggers a refresh. Other messages are ignored.
			switch (message.what) {
			case 0:
				// 刷新数据
				fetchUserInfo();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		imageLoader.d();
		// Dismisses any dialog still showing so it does not outlive the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
