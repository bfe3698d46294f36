/*
 * Lists nearby users from a paged HTTP endpoint, filtered by area ids, gender code and exercising
 * status. On creation it shows any cached JSON at once and then requests a fresh first page,
 * handing itself to PageListTask as the listener; onFileSaved parses the returned JSON, writes
 * non-empty results back to the cache and refreshes the adapter. Filter state lives both in fields
 * (provinceId, cityId, districtId, sexCode, sportStatus) and in the application's saved condition,
 * and the filter popup edits both. Pull-to-refresh reloads page one, while load-more asks for the
 * next page only when the adapter holds exactly pageIndex * 20 items.
 */
package com.lorrirel.gym.ui.disc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.NearbyFriendsAdapter;
import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.condition.NearbyFriendsCondition;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.global.AreaListMenuActivity;
import com.lorrirel.gym.utils.location.LocationHelper;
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

public class NearbyFriendsActivity extends GaoDeBaseLocation implements OnClickListener, OnFileSavedListener,
		PullDownListView.PullDownListener {
	/**
	 * Request code for AreaListMenuActivity; its result is applied in applyAreaResult.
	 */
	public static final int REQUEST_AREA = 1;
	private CacheManager cacheManager;
	Context context;
	private View loadingFailLayout;
	private TextView showText;
	private TextView messageText;
	private StatedButton reloadButton;
	private RelativeLayout loadingBeforeLayout;
	private RelativeLayout topHeaderLayout;
	private LinearLayout topicLayout;
	TextView titleText;
	private StatedButton navBackButton;
	private PullDownListView listView;
	NearbyFriendsAdapter adapter;
	PopupWindow popupWindow = null;
	private LoadingDialog loadingDialog;
	/**
	 * Base endpoint; loadNearbyPage and loadNearbyUsers append every query parameter to it.
	 */
	private String nearbyListUrl = "http://nearby.example/sport/androidNearPerson/nearPersonList.do";
	TextView areaText;
	public int defaultSex = 2;
	public int defaultSport = 3;
	/**
	 * Area filter ids. They start empty and are filled from the saved condition or from the area
	 * picker, where "-1" marks an unset level that emptyIfDefault sends as an empty value.
	 */
	String provinceId = "";
	String cityId = "";
	String districtId = "";
	/**
	 * "" when radobtn_all is checked, "1" for radobtn_nan, "0" for radobtn_nv.
	 */
	String sexCode = "";
	private SegmentedRadioGroup genderGroup;
	private SegmentedRadioGroup sportGroup;
	private StatedButton cancelButton;
	private StatedButton searchButton;
	private User currentUser = new User();
	NearbyFriendsCondition condition = new NearbyFriendsCondition();
	private LoginConfig loginConfig;
	private AMapLocation location = null;
	private List<NearbyUser> users = new ArrayList<NearbyUser>();
	private static final int REQUEST_LOCATION_SETTINGS = 7;
	/**
	 * "2" for all users and "1" for rdobtn_sport_now; sent as the status parameter.
	 */
	String sportStatus = "2";
	ImageView topicArrow = null;
	/**
	 * Number of pages loaded so far; onLoadMore compares the adapter count with pageIndex * 20.
	 */
	private int pageIndex = 1;

	/**
	 * Value of "ids" from the last parsed response, sent back as the ids parameter by
	 * loadNearbyUsers; it becomes null when parsing fails and is turned back into "" before use.
	 */
	private String friendIds="";
	/**
	 * Becomes true after the first fully handled response; from then on onResume re-reads the
	 * saved condition.
	 */
	private boolean dataLoaded = false;
	private GymCache cache = null;

	/**
	 * Set to 1 by the search button so that updateList scrolls to the top once and then clears it.
	 */
	int scrollToTopFlag = 0;
	
	/**
	 * Holds the ret value of the last response; "no" makes onLoadMore refuse to page further.
	 */
	private String networkStatus = null;
	/**
	 * Views must exist before handleCachedJson touches listView, and the cache is rendered before
	 * the network request so the old list shows while loading. An empty isMove in the saved
	 * condition sends the request with the field filters; otherwise the saved condition's values
	 * are passed in explicitly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_friends);
		loadingBeforeLayout = (RelativeLayout) findViewById(R.id.loadingbeforelayout);
		loadingBeforeLayout.setVisibility(View.VISIBLE);
		context = this;
		cacheManager =CacheManager.getInstance(context);
		cache = cacheManager.getCacheByType(GymCache.TYPE_NEARBY_FRIENDS);
		currentUser = application.getUserPrefs();
		condition = application.getNearbyFriendCond();
		loginConfig = application.getLoginConfig();
		location = LocationHelper.getInstance(context).getLocation();
		loadingDialog = CacheUtils.createTipDialog(this,getString(R.string.data_loading));
		initViews();
		String cacheJson = getCacheJson(cache);
		handleCachedJson(cacheJson);
		if("".equals(condition.getIsMove())){
			loadNearbyPage(true, 0,"");
		}else{
			loadNearbyUsers(true, condition.getSexCode(), condition.getIsMove(),condition.getpId(), condition.getcId(), condition.getdId(),0);
		}
		// Rebinds the list to the current users list (empty when no cache parsed), so adapter is
		// non-null before onLoadMore or onFileSaved use it.
		setupAdapter();
	}

	/**
	 * Uses request code REQUEST_LOCATION_SETTINGS; onActivityResult routes it to applyAreaResult,
	 * which ignores any code other than REQUEST_AREA.
	 */
	final void openLocationSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
	}

	/**
	 * The location is refreshed before super.onResume. The condition is re-read only after a
	 * response has been handled, which picks up filter changes saved elsewhere.
	 */
	@Override
	public void onResume() {
		location = LocationHelper.getInstance(context).getLocation();
		super.onResume();
		if (dataLoaded)
		condition = application.getNearbyFriendCond();
	}
	
	/**
	 * With a null cache it shows the loading dialog and placeholder. Otherwise it shows the list,
	 * replaces users only when a non-empty list parses, and reads the "ids" value; a failure there
	 * leaves friendIds null.
	 */
	private void handleCachedJson(String cacheJson) {
		if (cacheJson == null) {
			loadingDialog.show();
			loadingBeforeLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingBeforeLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			JsonDataParser dataParser = new JsonDataParser(cacheJson);
			finishRefresh();
			List<NearbyUser> nearByUsers = new ArrayList<NearbyUser>();
			try {
				nearByUsers = dataParser.parseNearbyUsers();
				if (nearByUsers!=null && nearByUsers.size()>0){
					// Empties the old list object before the field is pointed at the parsed list,
					// and setupAdapter then binds a new adapter to it.
					users.clear();
					users = nearByUsers;
					setupAdapter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				friendIds = (String) dataParser.optObject("ids", dataParser.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
				friendIds=null;
			}
		}
	}

	/**
	 * Builds and shows a dialog only for REQUEST_LOCATION_SETTINGS; any other id returns null. The
	 * positive button opens the system location settings and the negative one just closes.
	 */
	protected Dialog createGpsDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder localBuilder = null;
		switch (id) {
		case REQUEST_LOCATION_SETTINGS:
			localBuilder = new AlertDialog.Builder(this);
			localBuilder.setTitle("温馨提示");
			localBuilder.setMessage("开启GPS才能准确记录运动轨迹\n是否打开？");
			localBuilder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogI, int which) {
					openLocationSettings();
				}
			});
			localBuilder.setNegativeButton("取消", null);
			dialog = localBuilder.create();
			dialog.show();
			break;
		}
		return dialog;
	}
	
	/**
	 * Besides finding the views, it builds the title from the saved condition and registers this
	 * activity as the pull-down list's listener.
	 */
	private void initViews(){
		loadingFailLayout = (View) findViewById(R.id.loadingfailelayout);
		loadingFailLayout.setVisibility(View.GONE);
		showText = (TextView) findViewById(R.id.tv_show);
		messageText = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		topHeaderLayout = (RelativeLayout) findViewById(R.id.layout_top_header);
		titleText = (TextView) findViewById(R.id.tv_title);
		if(!"".equals(condition.getpId()))
			provinceId = condition.getpId();
		if(!"".equals(condition.getcId()))
			cityId = condition.getcId();
		if(!"".equals(condition.getdId()))
			districtId = condition.getdId();
		// Chooses which "-"-separated part of the saved address names the area. For example,
		// cityId "5" with districtId "-1" gives 1, so "P-C-D" yields "C". A cityId of "-1" gives
		// 0, and empty ids fall through to 2.
		int nameIndex = (cityId.equals("-1")? 0 : (districtId.equals("-1") && !cityId.equals("-1"))?1:2); 

		String cityName = NearbyFriendsActivity.splitPart(condition.getAddress(), "-", nameIndex);
		
		// A missing or empty part falls back to the fixed nationwide label.
		if(StringUtils2.defaultIfEmpty(cityName, null)==null){
			cityName = "全国";
		}
		String secondName = "全部";
		if("1".equals(condition.getIsMove()))
			secondName = "正在运动";
		else if("2".equals(condition.getIsMove()))
			secondName = "全部";
		else 
			secondName = "全部";
		
		if((secondName+"全部").length()>6&&cityName.length()>3)
			cityName = cityName.substring(0, 3)+"...";
		// Names longer than four characters keep their first four characters plus "...", so a
		// five-character name becomes four characters followed by "...".
		if(cityName.length()>4)
			cityName = cityName.substring(0, 4)+"...";
		cityName = cityName+"(全部, " + secondName + ")";

		titleText.setText(String.format(String.format(getResources().getString(R.string.title), cityName)));
		
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		topicLayout = (LinearLayout) findViewById(R.id.linearLayoutTopic);
		navBackButton.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		
		topicArrow = (ImageView) findViewById(R.id.imageViewTopic);
		listView = (PullDownListView) findViewById(R.id.xlv_nearbyfriends_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * The back button resets the saved condition to its defaults (ids "-1", status "2") before
	 * finishing, so the next visit starts unfiltered. The topic layout toggles the popup, and
	 * showFilterPopup must create a new PopupWindow before showAsDropDown can run.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			application.saveNearbyCondition("", "-1", "-1", "-1", "2", "全国");
			finish();
			break;
		case R.id.linearLayoutTopic:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
			} else {
				showFilterPopup();
				topicArrow.setImageResource(R.drawable.ic_menu_trangle_down);
				popupWindow.showAsDropDown(topHeaderLayout);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inflates a full-screen popup, syncs its radio buttons, area text and the filter fields from
	 * the saved condition, and wires the buttons that save filters or start loads.
	 */
	private void showFilterPopup() {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View contentView = mLayoutInflater.inflate(R.layout.popu_block_friend_exercises, null, false);
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		StatedLinearLayout areaLayout = (StatedLinearLayout) contentView.findViewById(R.id.sll_area);
		LinearLayout friendLayout = (LinearLayout) contentView.findViewById(R.id.ll_popu_friends);
		areaText = (TextView) contentView.findViewById(R.id.tv_user_info_area);
		cancelButton = (StatedButton) contentView.findViewById(R.id.sbtn_cancle);
		searchButton = (StatedButton) contentView.findViewById(R.id.sbtn_search);
		genderGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.segment_useredit);
		sportGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.segment_sport);
		final RadioButton rdobtn_all = (RadioButton) contentView.findViewById(R.id.radobtn_all);
		final RadioButton rdobtn_nan = (RadioButton) contentView.findViewById(R.id.radobtn_nan);
		final RadioButton rdobtn_nv = (RadioButton) contentView.findViewById(R.id.radobtn_nv);
		final RadioButton rdobtn_sport_all = (RadioButton) contentView.findViewById(R.id.rdobtn_sport_all);
		final RadioButton rdobtn_sport_now = (RadioButton) contentView.findViewById(R.id.rdobtn_sport_now);
		// Re-read here so the popup reflects values that earlier radio changes saved.
		condition = application.getNearbyFriendCond();
		// A sex code other than "", "0" or "1" leaves the buttons and sexCode unchanged.
		if("".equals(condition.getSexCode()))
		{
			rdobtn_all.setChecked(true);
			rdobtn_nan.setChecked(false);
			rdobtn_nv.setChecked(false);
			sexCode = "";
		}
		else if("0".equals(condition.getSexCode()))
		{
			rdobtn_all.setChecked(false);
			rdobtn_nan.setChecked(false);
			rdobtn_nv.setChecked(true);
			sexCode = condition.getSexCode();
		}
		else if("1".equals(condition.getSexCode()))
		{
			rdobtn_all.setChecked(false);
			rdobtn_nan.setChecked(true);
			rdobtn_nv.setChecked(false);
			sexCode = condition.getSexCode();
		}
		if(!"".equals(condition.getAddress()))
			areaText.setText(condition.getAddress());
		if("1".equals(condition.getIsMove()))
		{
			rdobtn_sport_all.setChecked(false);
			rdobtn_sport_now.setChecked(true);
		}
		else if("2".equals(condition.getIsMove()))
		{
			rdobtn_sport_all.setChecked(true);
			rdobtn_sport_now.setChecked(false);
		}
		else
		{
			rdobtn_sport_all.setChecked(true);
			rdobtn_sport_now.setChecked(false);
		}
		// Copied as stored, even when empty, although the radios show "all" for any value except
		// "1".
		sportStatus = condition.getIsMove();
		if(!"".equals(condition.getpId()))
		{
			provinceId = condition.getpId();
		}
		if(!"".equals(condition.getcId()))
		{
			cityId = condition.getcId();
		}
		if(!"".equals(condition.getdId()))
		{
			districtId = condition.getdId();
		}
		// A touch on the popup's root that its children do not consume closes and drops the popup.
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				popupWindow = null;
				return true;
			}
		});
		
		areaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(NearbyFriendsActivity.this, AreaListMenuActivity.class).putExtra("position", 0), REQUEST_AREA);
			}
		});
		
		// Resets the saved condition and reloads page one. A "-1" province then loads the
		// defaults; otherwise the current area fields are used with the saved sex and status.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				application.saveNearbyCondition("", "-1", "-1", "-1", "2", "全国");
				popupWindow.dismiss();
				popupWindow = null;
				NearbyFriendsCondition para = application.getNearbyFriendCond();
				if("-1".equals(para.getpId()))
				{
					loadNearbyUsers(true, "", "2","-1", "-1", "-1",0);
				}
				else
				{
					loadNearbyUsers(true, para.getSexCode(), para.getIsMove(), provinceId, cityId, districtId,0);
				}
			}
		});
		// Searches with the filter fields (including any area picked this session) from the first
		// page and scrolls the list to the top once the result arrives.
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
				pageIndex = 1;
				scrollToTopFlag = 1;
				loadNearbyUsers(true, sexCode, sportStatus, provinceId, cityId,
						districtId,0);
			}
		});
		
		// Each change saves the new sex code together with the other condition values and the
		// shown area text.
		genderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radobtn_all:
					rdobtn_all.setChecked(true);
					rdobtn_nan.setChecked(false);
					rdobtn_nv.setChecked(false);
					sexCode = "";
					application.saveNearbyCondition(sexCode, condition.getpId(), condition.getcId(), condition.getdId(), condition.getIsMove(), areaText.getText().toString());
					break;
				case R.id.radobtn_nan:
					sexCode = "1";
					rdobtn_all.setChecked(false);
					rdobtn_nan.setChecked(true);
					rdobtn_nv.setChecked(false);
					application.saveNearbyCondition(sexCode, condition.getpId(), condition.getcId(), condition.getdId(), condition.getIsMove(), areaText.getText().toString());
					break;
				case R.id.radobtn_nv:
					sexCode = "0";
					rdobtn_all.setChecked(false);
					rdobtn_nan.setChecked(false);
					rdobtn_nv.setChecked(true);
					application.saveNearbyCondition(sexCode, condition.getpId(), condition.getcId(), condition.getdId(), condition.getIsMove(), areaText.getText().toString());
					break;
				default:
					break;
				}
				
			}
		});
		
		// Choosing "now" disables the topic layout, so the popup cannot be reopened until the
		// filter is reset; the arrow is hidden in both cases.
		sportGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdobtn_sport_all:
					rdobtn_sport_all.setChecked(true);
					rdobtn_sport_now.setChecked(false);
					sportStatus = "2";
					topicLayout.setEnabled(true);
					topicArrow.setVisibility(View.GONE);
					application.saveNearbyCondition(condition.getSexCode(), condition.getpId(), condition.getcId(), condition.getdId(), sportStatus, areaText.getText().toString());
					break;
				case R.id.rdobtn_sport_now:
					rdobtn_sport_all.setChecked(false);
					rdobtn_sport_now.setChecked(true);
					sportStatus = "1";
					topicLayout.setEnabled(false);
					topicArrow.setVisibility(View.GONE);
					application.saveNearbyCondition(condition.getSexCode(), condition.getpId(), condition.getcId(), condition.getdId(), sportStatus, areaText.getText().toString());
					break;
				default:
					break;
				}
			}
		});
		// Full reset: clears the failure UI, sets the condition object and the area fields to "-1"
		// defaults, saves them and reloads through loadNearbyPage, which reads the fields rather
		// than the condition.
		friendLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				application.saveNearbyCondition("", "-1", "-1", "-1", "2", "全国");
				popupWindow.dismiss();
				popupWindow = null;
				topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
				showText.setText("正在努力加载数据 ...");
				messageText.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				loadingFailLayout.setVisibility(View.GONE);
				condition.setpId("-1");
				condition.setcId("-1");
				condition.setdId("-1");
				condition.setAreaName("");
				condition.setSexCode("");
				condition.setIsMove("2");
				provinceId = "-1";
				cityId = "-1";
				districtId = "-1";
				topicLayout.setEnabled(true);
				application.saveNearbyCondition(condition.getSexCode(), condition.getpId(), condition.getcId(), condition.getdId(), condition.getIsMove(), condition.getAreaName());
				topicArrow.setVisibility(View.VISIBLE);
				topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
				loadNearbyPage(true, 0,"");
				pageIndex = 1;
			}
		});
	}

	/**
	 * Only RESULT_OK results are handled, and each one reads the "content" extra; every request
	 * code goes to applyAreaResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			Bundle b = data.getExtras();
			String value = b.getString("content");

			switch (requestCode) {
			case REQUEST_AREA:
				applyAreaResult(requestCode, value);
				break;
			default:
				applyAreaResult(requestCode, value);
				break;
			}
		}
	}

	/**
	 * Expects a value whose text before the first "/" is the display name and whose text after the
	 * last "/" holds three ids joined by "*". For example "Name/x/10*20*-1" gives area text
	 * "Name", provinceId "10", cityId "20" and districtId "-1".
	 */
	private void applyAreaResult(int requestCode, String value) {
		if (requestCode == REQUEST_AREA) {
			String[] split = value.split("/");
			String name = split[0];
			areaText.setText(name);
			String lastPart = StringUtils2.getLastPart(value, "/");
			String[] split2 = StringUtils2.split(lastPart, "\\*");
			provinceId = split2[0];
			cityId = split2[1];
			districtId = split2[2];

		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Requests the first page using the filter fields and the given ids. Offline, it shows the
	 * failure layout when no cache exists and otherwise keeps the cached list, then stops the
	 * refresh spinners and alerts.
	 */
	void loadNearbyPage(boolean reload, int position, String ids) {
		if(checkNetwork()){
			loadingFailLayout.setVisibility(View.GONE);
			cache = cacheManager.getCacheByType(GymCache.TYPE_NEARBY_FRIENDS);
	        String cacheJson = getCacheJson(cache);
			if (cacheJson == null) {
				loadingDialog.show();
				loadingBeforeLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			
				if (ids == null) {
					ids = "";
				}
				// The login config's coordinates are updated only in this path, not in
				// loadNearbyUsers.
				if (null != location) {
					loginConfig.setLatitude(location.getLatitude() + "");
					loginConfig.setLongitude(location.getLongitude() + "");
				}
				StringBuilder sb = new StringBuilder(nearbyListUrl);
				sb.append("?uid=").append(currentUser.getUid());
				sb.append("&ids=").append(ids);
				if(location != null){
					sb.append("&longitude=").append(location.getLongitude());
					sb.append("&latitude=").append(location.getLatitude());
				}
				sb.append("&provinceId=").append(emptyIfDefault(provinceId)).append("&cityId=").append(emptyIfDefault(cityId)).append("&districtId=")
						.append(emptyIfDefault(districtId));
				sb.append("&sex=").append(sexCode);
				sb.append("&status=").append(sportStatus);
				sb.append("&pageRows=").append(20);
				// The query always asks for page 1 with 20 rows; paging differs only in the
				// position argument handed to PageListTask.
				sb.append("&pageIndex=").append("1");
				new PageListTask(this, sb.toString(), "", reload, position, getApplicationContext(), application,
						20).execute();
			
			
		}else{
			  if(getCacheJson(cache) == null)
		         {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
	         }else{
	        	 loadingDialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					loadingBeforeLayout.setVisibility(View.GONE);
	         }
			cache = cacheManager.getCacheByType(GymCache.TYPE_NEARBY_FRIENDS);
			finishRefresh();
			alertNotNet();
		}
	}
	
	/**
	 * Creates a new adapter on each call, bound to the current users list and location, and
	 * delegates item clicks to itemClickListener.
	 */
	private void setupAdapter() {
		listView.setOnItemClickListener(itemClickListener);
		adapter = new NearbyFriendsAdapter(this, users, options, imageLoader, location);
		listView.setAdapter(adapter);
	}

	/**
	 * Reload from the failure layout: restores the loading message, hides the retry controls and
	 * reloads page one with the filter fields.
	 */
	private OnClickListener reloadListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			showText.setText("正在努力加载数据 ...");
			messageText.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			loadNearbyPage(true, 0,"");
		}
	};

	/**
	 * On a reload that returns null JSON, a non-empty list is cleared and rebound. A ret of "no"
	 * shows a timeout toast and keeps the users. A success with code "14" re-logs in. Otherwise
	 * parsed users replace the list on reload or are appended on load-more.
	 */
	@Override
	public void onFileSaved(String jsonStr, String inputUrl, boolean reload) {
		location = LocationHelper.getInstance(context).getLocation();
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		loadingBeforeLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (reload) {
			if (jsonStr == null && users.size() != 0) {
				users.clear();
				adapter.notifyDataSetChanged();
				adapter = new NearbyFriendsAdapter(this, users, options, imageLoader, location);
				listView.setAdapter(adapter);
			}
		} else {
			if (jsonStr == null) {
				finishRefresh();
			}
		}
		JsonDataParser dataParser = new JsonDataParser(jsonStr);
		finishRefresh();
		JsonResponse jsonResponse = new JsonResponse(jsonStr);
		
		networkStatus = jsonResponse.getRet();
		if ("no".equalsIgnoreCase(networkStatus)) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
	        if(getCacheJson(cache) == null)
	        {
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			}else{
					listView.setVisibility(View.VISIBLE);
					loadingBeforeLayout.setVisibility(View.GONE);
	        }
			return;
		}else{
			if (jsonResponse.isSuccess()) {
				String code = jsonResponse.getValue("code");
				if (code.equals(String.valueOf(14))) {
					reLogin(context, application);
					return;
				}
			}
			List<NearbyUser> nearByUsers = new ArrayList<NearbyUser>();
			try {
				nearByUsers = dataParser.parseNearbyUsers();
				if (nearByUsers!=null && nearByUsers.size()>0){
					// An existing cache row keeps its id and is updated in place; without one, a
					// new row is saved.
					Long hasCacheID = null;
					if (null != cache) {
						hasCacheID = cache.getId();
					}
					if (null != hasCacheID) {
						cache = new GymCache();
						cache.setContentId("");
						cache.setId(hasCacheID);
						cache.setJsonStr(jsonStr);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_NEARBY_FRIENDS);
						cacheManager.updateDataById(cache);
					} else {
						cache = new GymCache();
						cache.setContentId("");
						cache.setJsonStr(jsonStr);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_NEARBY_FRIENDS);
						cacheManager.saveGymCache(cache);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				nearByUsers=null;
			}
			try {
				friendIds = (String) dataParser.optObject("ids", dataParser.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
				friendIds=null;
			}
			// A reload replaces the list; a load-more appends to it. If parsing fails, the reload
			// still leaves the list empty.
			if (reload){
				users.clear();
			}
			if (nearByUsers != null) {
				users.addAll(nearByUsers);
			}
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			loadingBeforeLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			updateList(users);
			dataLoaded = true;
		}
	}
	
	/**
	 * Stops both the refresh and load-more spinners and stamps the current time as the last
	 * refresh time.
	 */
	private void finishRefresh() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			String refreshTime = simpleDateFormat.format(new Date());
			listView.setRefreshTime("上次刷新:" + refreshTime);
		}
	}
	
	/**
	 * Offline, it only stops the spinner. Otherwise it repeats the onCreate choice between
	 * loadNearbyPage and loadNearbyUsers and resets pageIndex to 1.
	 */
	@Override
	public void onRefresh() {
		location = LocationHelper.getInstance(context).getLocation();
		if (!checkNetwork()) {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
			listView.stopRefresh();
		} else {
			if("".equals(condition.getIsMove())){
				loadNearbyPage(true,0,"");
			}else{
				loadNearbyUsers(true, condition.getSexCode(), condition.getIsMove(),condition.getpId(), condition.getcId(), condition.getdId(),0);
			}
			pageIndex = 1;
		}
	}

	/**
	 * A short last page means no more data. For example, with pageIndex 1 and 20 items it requests
	 * from position 20 and sets pageIndex to 2; if 7 more arrive, the count of 27 is below 40 and
	 * the next call stops. A count above pageIndex * 20 matches neither branch.
	 */
	@Override
	public void onLoadMore() {
		location = LocationHelper.getInstance(context).getLocation();
		if (!checkNetwork()) {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
		} else {
			if(networkStatus != null && "no".equalsIgnoreCase(networkStatus)){
				Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
				listView.stopLoadMore();
			}else{
				if (adapter.getCount() < pageIndex * 20) {
					Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
					listView.stopLoadMore();
				} else if (adapter.getCount() == pageIndex * 20) {
					condition = application.getNearbyFriendCond();
					// Uses the saved sex code but the field values for status and area.
					loadNearbyUsers(false, condition.getSexCode(), sportStatus, provinceId, cityId, districtId,
							adapter.getCount());
					pageIndex++;
				}
			}
		}
	}
	
	/**
	 * Each click is handed to a fresh NearbyFriendsItemClickListener bound to this activity.
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 打开此人的详细资料
			new NearbyFriendsItemClickListener(NearbyFriendsActivity.this).onItemClick(parent, view, position, id);
		}
	};

	/**
	 * Pushes the list into the existing adapter, and scrolls to the top only once after a search.
	 */
	private void updateList(List<NearbyUser> lists) {
		if (adapter != null) {
			adapter.setNearbyUsers(lists);
			adapter.notifyDataSetChanged();
		}
		if(scrollToTopFlag == 1){
			listView.setSelection(0);
			scrollToTopFlag =0;
		}
	}

	/**
	 * Replaces only the field reference; the adapter keeps its list until setupAdapter or
	 * updateList passes it the new one.
	 */
	public void setUsers(List<NearbyUser> users) {
		this.users = users;
	}
	
	// "-1" marks an unset area level and is sent as an empty parameter
	private String emptyIfDefault(String para) {
		return para.equals("-1") ? "" : para;
	}

	/**
	 * Like loadNearbyPage, but it takes the filters as arguments, sends the stored friendIds and
	 * refreshes the location itself. The loading dialog appears only when no cache exists and it
	 * is not already showing.
	 */
	final void loadNearbyUsers(boolean reload, String sexCode, String status, String pId, String cId, String dId,
			int position) {
		if(checkNetwork()){
			loadingFailLayout.setVisibility(View.GONE);
			cache = cacheManager.getCacheByType(GymCache.TYPE_NEARBY_FRIENDS);
	        String cacheJson = getCacheJson(cache);
			if ((cacheJson == null) && !loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			}
			if(friendIds == null){
				friendIds = "";
			}
			location = LocationHelper.getInstance(context).getLocation();
			StringBuilder sb = new StringBuilder(nearbyListUrl);
			sb.append("?uid=").append(currentUser.getUid());
			sb.append("&ids=").append(friendIds);
			if(location != null){
				sb.append("&longitude=").append(location.getLongitude());
				sb.append("&latitude=").append(location.getLatitude());
			}
			sb.append("&provinceId=").append(emptyIfDefault(pId)).append("&cityId=").append(emptyIfDefault(cId))
					.append("&districtId=").append(emptyIfDefault(dId));
			sb.append("&sex=").append(sexCode);
			sb.append("&status=").append(status);
			sb.append("&pageRows=").append(20);
			sb.append("&pageIndex=").append("1");
			new PageListTask(this, sb.toString(), "", reload, position, getApplicationContext(), application,
					20).execute();
		}else{
		  if(getCacheJson(cache) == null)
	         {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
	         }else{
	        	 loadingDialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					loadingBeforeLayout.setVisibility(View.GONE);
	         }
			finishRefresh();
			alertNotNet();
		}
	}
	
	/**
	 * Back closes an open popup first and finishes the activity only when none is showing; both
	 * branches return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
				popupWindow = null;
			} else {
				finish();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Splits by the regex and returns the part at index, or "" for null or empty input or an index
	 * past the end; for example splitPart("A-B", "-", 2) gives "".
	 */
	static String splitPart(String str,String regEx,int index){
		 String result = ""; 
		 
		 if(str == null ||  str.length() == 0){
			 return "";
		 }else{
			   String[] partStrings = str.split(regEx);  
			   if(index > partStrings.length-1){
				   result = "";
			   }else{
				   result = partStrings[index];
			   }
		 }
		 
		return result;
	}
	
	/**
	 * The loading dialog is dismissed before super.onDestroy so that no dialog window outlives the
	 * activity.
	 */
	@Override
	public void onDestroy() {
		d_2.a().d();
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
