/*
 * Shows and edits the signed-in user's profile. On create it draws any cached profile JSON at
 * once, then asks the server for fresh data; each reply arrives in onKeyValue, tagged "get",
 * "update" or "reget", which redraws the screen and writes the cache. Each row opens an editor
 * with its own request code, and onActivityResult routes the returned text through applyResult
 * into the matching TextView. The save button reads those views, along with the area ids, the sex
 * code and any cropped avatar path, and posts them in one upload. A successful save triggers a
 * "reget" that refreshes the stored head image.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.AlbumGridAdapter;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.UserParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.ui.camera.CropImageRotationActivity;
import com.lorrirel.gym.ui.global.AreaCheckActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.global.ShowImgActivity;
import com.lorrirel.gym.ui.gyms.GymPictureSelectPopupActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.UploadFormTask;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.FixGridLayout;
import com.cyrevia.app.widget.RoundImageView;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;
import com.cyrevia.app.widget.datepicker.DateTimeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class UserCenterActivity extends GaoDeBaseLocation implements View.OnClickListener, View.OnTouchListener, OnKeyValueListener {
	// url
	private String personalInfoUrl = "http://gym-app.example/sport/androidPerson/personalInfo.do";// 获取用户信息
	private String personalUpdateUrl = "http://gym-app.example/sport/androidPerson/personalUpdate.do"; // 更新用户信息

	// data
	private User user = new User();
	/**
	 * Server code for sex, "1" or "0". It is kept apart from the visible label and sent as "sex"
	 * on save.
	 */
	private String sexCode = "0";
	
	/**
	 * Request codes for the editor screens. They must differ from requestImageSource (106) and
	 * from REQUEST_CAPTURE/PICK_IMAGE/CROP (100–102), because onActivityResult tells results apart
	 * by code alone.
	 */
	public int requestBirthday = 1;
	public int requestNickname = 2;
	public int requestSex = 3;	
	public int requestArea = 4;
	public int requestLabel = 5;
	public int requestHeight = 6;
	public int requestWeight = 7;
	public int requestFavorite = 8;
	public int requestCareer = 9;
	public int requestDisplayName = 10; 

	/**
	 * Keys for the extras that carry the field name and its current value to the editor
	 * activities.
	 */
	public String  extraType = "type";
	public String  extraParams = "params";
	
	/**
	 * Stays null until a crop succeeds. When it is non-empty, the save attaches this file under
	 * the "file" part.
	 */
	private String newHeadPath = null;// 裁剪后的本地头像路径，上传时使用
	
	/**wrap view**/
	private StatedLinearLayout headImgLayout;
	private StatedLinearLayout nicknameLayout;
	private StatedLinearLayout sexLayout;
	private StatedLinearLayout areaLayout;
	private StatedLinearLayout labelLayout;
	private StatedLinearLayout weightLayout;
	private StatedLinearLayout heightLayout;
	private StatedLinearLayout favoriteLayout;
	private StatedLinearLayout displayNameLayout;
	private StatedLinearLayout birthdayLayout;
	private StatedLinearLayout careerLayout;
		
	/**txt view**/
	private TextView nicknameView;
	private TextView displayNameView;
	private TextView birthdayView;
	private TextView careerView;
	private TextView sexView;
	private TextView areaView;
	private TextView labelView;
	private TextView heightView;
	private TextView weightView;
	private TextView favoriteView;
	private TextView cmUnitView;// 身高单位cm
	private TextView kgUnitView;// 体重单位kg
	
	/**img view**/
	private RoundImageView headImage;
	
	// 选取本地图片
	private AlertDialog imageSourceDialog;

	/**location data**/
	private String locationText;	
	/**
	 * Area ids are filled by showUserInfo or by the area picker result and are sent as-is on save.
	 * They can be null if neither has run yet.
	 */
	private String provinceId;
	private String cityId;
	private String districtId;	
	private double longitude;
	private double latitude;	
	private CacheManager cacheManager;
	/**
	 * Cache row for this user's detail JSON, looked up by type and uid. The "get" reply replaces
	 * it, updating by id when a row already existed.
	 */
	private GymCache userCache=null;
	
	/**错误视图**/
	private View loadingLayout;
	private View loadFailLayout;
	private TextView errorTitleView; 
	private TextView errorMessageView;
	private StatedButton reloadButton;
	private ScrollView scrollView;
	Context context;
	/** top view **/
	private StatedButton navBackButton;
	private StatedButton saveButton;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// photoFileName is static and names the camera output file. Restoring it here lets a
		// REQUEST_CAPTURE result find the photo even after the activity has been recreated.
		if (savedInstanceState != null) {
			String savedName = savedInstanceState.getString("photoFileName");
			if (savedName != null) {
				photoFileName = savedName;
			}
		}
		context = this;
		cacheManager=CacheManager.getInstance(context);
		
		// The user from preferences supplies the uid for the cache lookup and the requests. A
		// parsed profile may replace it later.
		user = application.getUserPrefs();
		userCache = cacheManager.getGymCache(GymCache.TYPE_USER_DETAIL, user.getUid());
		setContentView(R.layout.activity_user_center);
		
		/*错误视图*/
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		loadingLayout = findViewById(R.id.usercenter_loadinglayout);		
		loadingLayout.setVisibility(View.VISIBLE);
		loadingDialog=CacheUtils.createLoadingDialog(this, getString(R.string.data_loading));
		bindViews();
		String userJson = null;
		// Cache first, then network. Cached content is visible while the refresh runs, and the
		// refresh result overwrites it.
		userJson = getCacheJson(userCache);
		showCachedUser(userJson);
		requestUserInfo("get");
	}
	
	/**
	 * A null JSON means there is no cache, so only the loading view shows. Otherwise the cached
	 * profile is parsed and drawn. A parse failure is only logged, and the scroll view stays
	 * visible but unfilled.
	 */
	private void showCachedUser(String userJson){
		if(userJson==null){
			// 无缓存
			loadingLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}else{
			//parsejson
			loadingLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			UserParser parser = new UserParser(userJson);
			try {
				// 解析缓存的用户信息json
				User parsedUser = parser.parseUserProfile();
				if (parsedUser != null) {
					user = parsedUser;
					showUserInfo(user);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Looks up every view and wires listeners. The birthday row gets a touch listener rather than
	 * a click listener, so onTouch handles it.
	 */
	private void bindViews() {
		/**error data**/
		loadFailLayout = findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);
		
		errorTitleView = (TextView) findViewById(R.id.tv_show);
		errorMessageView= (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener );
		
		headImage = (RoundImageView) findViewById(R.id.rimg_user_info_head);
		headImage.setOnClickListener(this);
		
		navBackButton=(StatedButton)findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		
		saveButton=(StatedButton)findViewById(R.id.sbtn_info_save);
		saveButton.setOnClickListener(this);
		
		headImgLayout = (StatedLinearLayout)findViewById(R.id.sll_headimg);
		headImgLayout.setOnClickListener(this);
		
		nicknameLayout=(StatedLinearLayout)findViewById(R.id.sll_nickname);
		nicknameLayout.setOnClickListener(this);
		
		sexLayout=(StatedLinearLayout)findViewById(R.id.sll_sex);
		sexLayout.setOnClickListener(this);
		
		areaLayout=(StatedLinearLayout)findViewById(R.id.sll_area);
		areaLayout.setOnClickListener(this);
		
		labelLayout=(StatedLinearLayout)findViewById(R.id.sll_label);
		labelLayout.setOnClickListener(this);
		
		weightLayout=(StatedLinearLayout)findViewById(R.id.sll_weight);
		weightLayout.setOnClickListener(this);
		
		heightLayout=(StatedLinearLayout)findViewById(R.id.sll_height);
		heightLayout.setOnClickListener(this);
		
		favoriteLayout=(StatedLinearLayout)findViewById(R.id.sll_favorite);
		favoriteLayout.setOnClickListener(this);
		
		displayNameLayout=(StatedLinearLayout)findViewById(R.id.sll_displayname);
		displayNameLayout.setOnClickListener(this);
		
		birthdayLayout=(StatedLinearLayout)findViewById(R.id.sll_birthday);
		birthdayLayout.setOnTouchListener(this);
		
		careerLayout=(StatedLinearLayout)findViewById(R.id.sll_career);
		careerLayout.setOnClickListener(this);
		
		nicknameView=(TextView)findViewById(R.id.tv_user_info_nickname);
		sexView=(TextView)findViewById(R.id.tv_user_info_sex);
		areaView=(TextView)findViewById(R.id.tv_user_info_area);
		labelView=(TextView)findViewById(R.id.tv_user_info_label);
		heightView=(TextView)findViewById(R.id.tv_user_info_height);
		weightView=(TextView)findViewById(R.id.tv_user_info_weight);
		favoriteView=(TextView)findViewById(R.id.tv_user_info_favorite);
		displayNameView=(TextView)findViewById(R.id.tv_user_info_displayname);
		birthdayView=(TextView)findViewById(R.id.tv_user_info_birthday);
		careerView=(TextView)findViewById(R.id.tv_user_info_career);
		cmUnitView = (TextView) findViewById(R.id.cm_unit);
		kgUnitView = (TextView) findViewById(R.id.kg_unit);
	}
	/**reloadData**/
	private View.OnClickListener reloadListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			requestUserInfo("get");
		}
	};
	
	/**
	 * The action string comes back unchanged in onKeyValue and picks how the reply is handled:
	 * "get" on first load and reload, "reget" after a save. The blocking dialog and loading view
	 * appear only when there is no cache, so cached content is not covered. Offline, the screen
	 * falls back to the cache or to the failure view.
	 */
	final void requestUserInfo(String action) {
		if (checkNetwork()) {
			loadFailLayout.setVisibility(View.GONE);			
			// 正在请求数据
			loadingDialog=CacheUtils.createLoadingDialog(this, getString(R.string.data_loading));
			if (!loadingDialog.isShowing()) {
				/**判断是否有缓存数据**/
				if(getCacheJson(userCache)==null){
					/**无缓存**/
					loadingDialog.show();
					loadingLayout.setVisibility(View.VISIBLE);
				}
			}

			// 请求数据
			String url = personalInfoUrl;
			BasicNameValuePair assistParam = new BasicNameValuePair("uid",
					user.getUid());
			List<NameValuePair> listItem = new ArrayList<NameValuePair>();
			listItem.add(assistParam);
			// The request posts only the uid, with the JSESSIONID cookie name. The reply is
			// delivered to this activity's onKeyValue.
			new FormRequestTask(UserCenterActivity.this, url, null, action, listItem, false,
					context, "JSESSIONID", application).execute();
		} else {
			if(getCacheJson(userCache)==null){
				loadingDialog.dismiss();//关闭加载dialog
				loadFailLayout.setVisibility(View.VISIBLE); //显示加载失败view
				scrollView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}else{
				loadingDialog.dismiss();//关闭加载dialog
				loadingLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}
			alertNotNet();
		}
	}

	@Override
	public void onClick(View v) {
		// One editor intent serves the text-editing rows. The request code passed with it decides
		// which view applyResult updates when the edit comes back.
		Intent intent = new Intent(context, UserEditInfoActivity.class);
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sbtn_info_save:// 保存修改
			if (checkNetwork()) {
				// 正在请求数据
				loadingDialog=CacheUtils.createLoadingDialog(this, getString(R.string.data_submitloading));
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// Sets a static flag on OtherUserDetailActivity before the update is sent.
				OtherUserDetailActivity.reloadPending=1;
				//  更新手机地理位置
				LocationHelper locationHelper = LocationHelper.getInstance(context);
				AMapLocation aMapLocation = locationHelper.getLocation();
				longitude = aMapLocation.getLongitude();
				latitude = aMapLocation.getLatitude();
				// Province, city and district are joined with no separator, e.g. "A"+"B"+"C" gives
				// "ABC".
				locationText = aMapLocation.getProvince()
						+ aMapLocation.getCity()
						+ aMapLocation.getDistrict();

				// 请求数据
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("uid", user.getUid());
				params1.put("wpla", AppConfig.deviceName);
				params1.put("provinceId", provinceId);
				params1.put("cityId", cityId);
				params1.put("districtId", districtId);
				params1.put("location", locationText);
				params1.put("longitude", String.valueOf(longitude));
				params1.put("latitude", String.valueOf(latitude));
				/**修改出生日期**/
				String birthDate=birthdayView.getText().toString();
				// The birthday is sent only when the view has text. It is parsed with the same
				// yyyy-MM-dd pattern that showUserInfo uses to format it, so a displayed date
				// round-trips to milliseconds.
				if(!birthDate.equals("")){
					long born_date = DateUtils.parseToMillis(birthDate, "yyyy-MM-dd");
					params1.put("bornDate",String.valueOf(born_date));
				}
				
				params1.put("profession", careerView.getText().toString());
				params1.put("sex", sexCode);
				// The nickname view's text is sent under the "displayName" key.
				params1.put("displayName",nicknameView.getText().toString());
				params1.put("height", heightView.getText().toString());
				params1.put("weight",weightView.getText().toString());
				params1.put("favorite", favoriteView.getText().toString());
				params1.put("memo", labelView.getText().toString());

				Map<String, File> fileMap = null;								
				if(StringUtils2.isNotEmpty( newHeadPath)) {
					fileMap = new HashMap<String, File>();
					File sendFile = new File(newHeadPath);
					fileMap.put("file", sendFile);	
				}					
			
				// Sent with action "update", so the reply takes the update branch of onKeyValue.
				// The file map is null when no new avatar was cropped.
				new UploadFormTask(personalUpdateUrl, UserCenterActivity.this,
						"update", params1, fileMap, newHeadPath, true, null,"file", application,context,false).execute();
			} else {
				alertNotNet();
			}					
			break;
		case R.id.sll_headimg:
			Intent intentImage = new Intent(this,GymPictureSelectPopupActivity.class);
			// The picker activity answers under requestImageSource with resultCode 1 for gallery
			// or 2 for camera, and onActivityResult starts the matching flow.
			startActivityForResult(intentImage, requestImageSource);
			break;
		case R.id.rimg_user_info_head:
			// The reused intent is redirected to ShowImgActivity. It carries the server's big
			// image path and, after a crop, the local cropped path as well.
			intent.putExtra("pathimg", 
					user.getHeadImage().getBigImg());		
			
			if(newHeadPath!=null){
				intent.putExtra("myHeadPath", newHeadPath);
			}		
			intent.putExtra("usertype", 3);
			intent.setClass(context, ShowImgActivity.class);
			startActivity(intent);
			break;
		case R.id.sll_nickname:
			intent.putExtra(extraType, "nickname");
			intent.putExtra(extraParams, nicknameView.getText().toString());
			startActivityForResult(intent, requestNickname);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 	
			break;
		case R.id.sll_displayname:
			// The account row opens its editor only while getLoginName2() is empty. Once an
			// account name is bound, tapping does nothing.
			if(application.getUserPrefs().getLoginName2().equals("")){
				//仅在未绑定账号的情况下才可以修改账号
				Intent intentDisplayName = new Intent(context,UpdateMyAccountActivity.class);
				intentDisplayName.putExtra(extraType, "loginName2");
				intentDisplayName.putExtra(extraParams, displayNameView.getText().toString());
				startActivityForResult(intentDisplayName, requestDisplayName);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 	
			}
			break;
		case R.id.sll_sex:
			intent.putExtra(extraType, "sex");
			intent.putExtra(extraParams, sexView.getText().toString());
			startActivityForResult(intent, requestSex);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 	
			break;		
		case R.id.sll_career:
			intent.putExtra(extraType, "profession");
			intent.putExtra(extraParams, careerView.getText().toString());
			startActivityForResult(intent, requestCareer);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 	
			break;
		case R.id.sll_height:
			// 设置身高默认值
			intent.putExtra(extraType, "height");
			// With an empty height, a suggested start value goes to the editor: 170 for "男" (male)
			// and 150 for "女" (female). Otherwise the current text is passed. Only the male check
			// trims the label.
			if ("男".equals(sexView.getText().toString().trim())
					&& heightView.getText().toString().trim().isEmpty()) {
				intent.putExtra(extraParams, "170");
			} else if ("女".equals(sexView.getText().toString())
					&& heightView.getText().toString().trim().isEmpty()) {
				intent.putExtra(extraParams, "150");
			} else {
				intent.putExtra(extraParams, heightView.getText().toString());
			}

			startActivityForResult(intent, requestHeight);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.sll_weight:
			// 设置体重默认值
			intent.putExtra(extraType, "weight");
			// Same rule for weight: the empty defaults are 65 and 45.
			if ("男".equals(sexView.getText().toString().trim())
					&& weightView.getText().toString().trim().isEmpty()) {
				intent.putExtra(extraParams, "65");
			} else if ("女".equals(sexView.getText().toString())
					&& weightView.getText().toString().trim().isEmpty()) {
				intent.putExtra(extraParams, "45");
			} else {
				intent.putExtra(extraParams, weightView.getText().toString());
			}

			startActivityForResult(intent, requestWeight);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.sll_area:
			// 用户地区编辑
			Intent intentArea=new Intent(context,AreaCheckActivity.class);
			// Passes the current area ids so the picker can open on the saved selection.
			intentArea.putExtra("province", provinceId);	
			intentArea.putExtra("city", cityId);
			intentArea.putExtra("district",districtId);	
			startActivityForResult(intentArea, requestArea);
			break;
		case R.id.sll_favorite:
			intent.putExtra(extraType, "favorite");
			intent.putExtra(extraParams, favoriteView.getText()
					.toString());
			startActivityForResult(intent, requestFavorite);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.sll_label:
			intent.putExtra(extraType,	"tag");
			intent.putExtra(extraParams, labelView.getText().toString());
			startActivityForResult(intent, requestLabel);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 	
			break;

		default:
			break;
		}
	}
	
	/**
	 * Request code for the image source picker. Its resultCode (1 or 2) selects gallery or camera.
	 */
	private int requestImageSource =106;

	/************************************************************************/ 
	// 本地相机及图库相应代码
	private static final int REQUEST_PICK_IMAGE = 101;
	private static final int REQUEST_CROP = 102;
	private static final int REQUEST_CAPTURE = 100;
	public static final String APP_DIR_NAME = "My_weixin";
	public static final File sdCardDir;
	public static final File appDir;
	public static final File screenshotDir;

	/**
	 * Builds the chooser dialog once and re-shows the cached instance on later calls. Item 0 picks
	 * from the gallery and item 1 takes a photo. The camera is used only when external storage is
	 * mounted, and a missing camera app is swallowed silently.
	 */
	private void showImageSourceDialog() {
		if (imageSourceDialog == null) {
			imageSourceDialog = new AlertDialog.Builder(this)
					.setTitle("选择方式")
					.setItems(R.array.selectImage,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_PICK);
										intent.setType("image/*");
										startActivityForResult(intent,
												REQUEST_PICK_IMAGE);
										break;
									case 1:
										if (Environment
												.getExternalStorageState()
												.equals(Environment.MEDIA_MOUNTED)) {
											try {
												photoFileName = "";
												// The name is the current millisecond count plus
												// ".png", e.g. "<millis>.png". Reusing this static
												// name lets the capture result rebuild the same
												// path.
												photoFileName = String.valueOf(new Date().getTime()) + ".png";// 照片命名
												File out = UserCenterActivity.screenshotDir;
												if (!out.exists()) {
													out.mkdirs();
												}
												Intent intent2 = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												Uri cameraUri = Uri.fromFile(new File(
														out, photoFileName));
												intent2.putExtra(
														"orientation",
														0);
												intent2.putExtra(
														MediaStore.EXTRA_OUTPUT,
														cameraUri);
												startActivityForResult(intent2,
														REQUEST_CAPTURE);
											} catch (ActivityNotFoundException e) {
											}

										}
									default:
									}
								}
							}).show();
		} else if (!imageSourceDialog.isShowing()) {
			imageSourceDialog.show();
		}
	}

	@Override
	public void onResume() {
		// The unit labels follow the values: a blank height or weight hides "cm" or "kg". Running
		// this on resume picks up values changed by an editor.
		super.onResume();
		if (heightView.getText().toString().trim().isEmpty()) {
			cmUnitView.setText("");
		} else {
			cmUnitView.setText("cm");
		}
		if (weightView.getText().toString().trim().isEmpty()) {
			kgUnitView.setText("");
		} else {
			kgUnitView.setText("kg");
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);
	}

	/**
	 * Static, so the value outlives this instance. onCreate and onSaveInstanceState also carry it
	 * through recreation.
	 */
	static String photoFileName = "";

	static {
		// Camera photos go to <external storage>/APP_DIR_NAME/images/screenshots. The folder is
		// created on demand before each capture.
		sdCardDir = Environment.getExternalStorageDirectory();
		appDir = new File(sdCardDir, APP_DIR_NAME);
		screenshotDir = new File(appDir, "images/screenshots");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
			if (data != null) {
				Uri avatarUri = data.getData();
				String path;
				// A URI without an authority is treated as a plain file path. Any other URI is
				// resolved through MediaStore's DATA column. A null or empty cursor shows a
				// not-found toast and stops the flow.
				if (TextUtils.isEmpty(avatarUri.getAuthority())) {
					path = avatarUri.getPath();
					Intent intent = new Intent(UserCenterActivity.this,
							CropImageRotationActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, REQUEST_CROP);
				} else {
					Cursor c = getContentResolver().query(avatarUri,
							new String[] { MediaStore.Images.ImageColumns.DATA },
							null, null, null);
					if (c == null) {
						Toast.makeText(UserCenterActivity.this, "图片没找到",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						if (!c.moveToFirst()) {
							c.close();
							Toast.makeText(UserCenterActivity.this, "图片没找到",
									Toast.LENGTH_LONG).show();
							return;
						}
						path = c.getString(c
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
						c.close();
						Intent intent = new Intent(UserCenterActivity.this,
								CropImageRotationActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, REQUEST_CROP);
					}
				}
			}

		} else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
			// The camera wrote to screenshotDir/photoFileName through EXTRA_OUTPUT, so the same
			// path is rebuilt here and sent to the cropper.
			File out = new File(UserCenterActivity.screenshotDir, photoFileName);
			Intent intent = new Intent(UserCenterActivity.this,
					CropImageRotationActivity.class);
			intent.putExtra("path", out.getAbsolutePath());
			startActivityForResult(intent, REQUEST_CROP);
		} else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {	
			/**裁剪后的头像在此处理**/
			if (data != null) {
				// Decodes the cropped file at full size (inSampleSize 1) for the avatar preview.
				// newHeadPath is set only if decoding does not throw, so the next save uploads
				// this file.
				String avatarEditPath = data.getStringExtra("path");
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;				
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeFile(avatarEditPath, options);
					headImage.setImageBitmap(bitmap);
					newHeadPath=avatarEditPath;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (requestCode == requestImageSource) {
			/******************图库***********************/
			if (resultCode == 1) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK_IMAGE);
			/***************相机*****************/
			} else if (resultCode == 2) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						photoFileName = "";
						photoFileName = String.valueOf(new Date().getTime())
								+ ".png";// 照片命名
						File out = UserCenterActivity.screenshotDir;
						if (!out.exists()) {
							out.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						Uri cameraUri = Uri.fromFile(new File(out, photoFileName));
						intent.putExtra("orientation", 0);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
						startActivityForResult(intent, REQUEST_CAPTURE);
					} catch (ActivityNotFoundException e) {
					}

				}
			}
		} else if (data != null) {			
			// Any other request code with data is an editor result. Its "content" extra is applied
			// whatever the resultCode was.
			String content = data.getExtras().getString("content");
			data.getExtras().getString("params");
			applyResult(requestCode,content);
		}
	}
		
	/**
	 * Maps a request code to the view it fills. Unmatched codes are ignored.
	 */
	private void applyResult(int requestCode,String content){	
			if (requestCode == requestNickname) {
				nicknameView.setText(content);
			} else if (requestCode == requestSex) {
				// Null content defaults to male with code "1". Otherwise only the exact label "男"
				// gives "1", and any other text gives "0".
				if (content == null) {
					sexView.setText("男");
					sexCode = "1";
				} /**content传的是字符串，不是码**/
				else{
					sexView.setText(content);
					if(content.equals("男")){
						sexCode="1";
					}else{
						sexCode="0";
					}				
				}
			} else if (requestCode == requestArea) {
				// Expects "name/provinceId-cityId-districtId". For example, "P-C-D/11-1101-110101"
				// shows "P-C-D" and sets the three ids. At least three ids after the slash are
				// required.
				String[] areaStr=content.split("/");
				areaView.setText(areaStr[0]);
				String[] districtStr;
				districtStr=StringUtils2.splitBy(StringUtils2.substringAfter(content,"/"),"-");
				provinceId=districtStr[0];
				cityId=districtStr[1];
				districtId=districtStr[2];
			} else if (requestCode == requestLabel) {
				labelView.setText(content);						
			} else if (requestCode == requestHeight) {
				heightView.setText(content);				
			} else if (requestCode == requestWeight) {
				weightView.setText(content);				
			} else if (requestCode == requestFavorite) {
				favoriteView.setText(content);						
			} else if (requestCode == requestCareer) {
				careerView.setText(content);						
			} else if (requestCode == requestDisplayName) {
				displayNameView.setText(content);		 
			}
	}

	@Override
	public void onKeyValue(String json, String action) {
		if (loadingDialog.isShowing()) {
			loadingLayout.setVisibility(View.GONE);
			loadingDialog.dismiss();
		}
		scrollView.setVisibility(View.VISIBLE);
		JsonResponse response = new JsonResponse(json);
		
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			if(getCacheJson(userCache)==null){
				loadingDialog.dismiss();//关闭加载dialog
				loadFailLayout.setVisibility(View.VISIBLE); //显示加载失败view
				scrollView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}else{
				loadingDialog.dismiss();//关闭加载dialog
				scrollView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else if (response.isSuccess()
				&& response.getValue("code").equals(
						String.valueOf(14))) {
			reLogin(context,application);
		} else {

			if (!NetworkUtils2.isConnected(UserCenterActivity.this)) {
				Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (action.equals("get")) {
					UserParser parser = new UserParser(json);
					String ret = parser.getRet();
					try {
						User parsedUser = parser.parseUserProfile();
						if (parsedUser != null) {
							user = parsedUser;
							showUserInfo(user);
							/**user的缓存**/
							Long userCacheId=null;
							// A cache row with an id is overwritten in place, keeping that id.
							// Without one, a new row is inserted. Either way userCache then holds
							// the fresh JSON, so later null checks see the cache.
							if(userCache!=null){
								userCacheId=userCache.getId();
							}
									
							if(userCacheId!=null){
								// 有缓存
								userCache=new GymCache();							
								userCache.setContentId(user.getUid());
								userCache.setId(userCacheId);
								userCache.setJsonStr(json);
								userCache.setTime(System.currentTimeMillis());
								userCache.setType(GymCache.TYPE_USER_DETAIL);
								cacheManager.updateDataById(userCache);
							}else{
								// 无缓存
								userCache=new GymCache();
								userCache.setContentId(user.getUid());
								userCache.setJsonStr(json);
								userCache.setTime(System.currentTimeMillis());
								userCache.setType(GymCache.TYPE_USER_DETAIL);
								cacheManager.saveGymCache(userCache);
							}
								
						} else {
							ToastUtils.show(context, "获取失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (action.equals("update")) {
					JsonResponse response1 = new JsonResponse(json);
					String ret = response1.getRet();
					if (response1.isSuccess()) {	
					
						ToastUtils.show(context, "修改成功！");
						// After a successful save, fetches the profile again so the stored head
						// image can be refreshed.
						requestUserInfo("reget");//重新请求以更新本地用户信息
					}else{
						ToastUtils.show(context, ret);
					}
				}else if (action.equals("reget")){
					// The "reget" reply only updates the application's small head image and the
					// user field. It does not redraw the views, which already show the edited
					// values.
					UserParser parser = new UserParser(json);
					String ret = parser.getRet();
					if (!"no".equalsIgnoreCase(ret)) {
						try {
							User newUser=new User();
							newUser=parser.parseUserProfile();
							if (newUser!=null) {
								/**更新应用保存的头像**/
								application.updateHeadImg(newUser.getHeadImage().getMinImg());
								user=parser.parseUserProfile(); 
							}
						} catch (JSONException e) {}
					}
				}
			}
		}

	}

	/**
	 * Fills every view from a User. Empty fields become "" through defaultIfEmpty. Height and
	 * weight get sex-based defaults, and the area text is built from names while the ids are kept
	 * for saving.
	 */
	private void showUserInfo(User user) {
		loadingLayout.setVisibility(View.GONE);
		// A non-empty relative small-image path gets the server base URL prefixed. An empty one
		// becomes null.
		String imgPath = user.getHeadImage().getMinImg();
		if (StringUtils2.defaultIfEmpty(imgPath, null) != null) {
			String fullPath = "http://gym-app.example/" + imgPath;
			imgPath = fullPath;
		}else {
			imgPath=null;
		}
		imageLoader.a(imgPath, headImage);
		

		
		//获取用户信息
		String height=StringUtils2.defaultIfEmpty(user.getHeight(), "");//默认值为空
		String weight=StringUtils2.defaultIfEmpty(user.getWeight(), "");//默认值为空
		String sex=StringUtils2.defaultIfEmpty(user.getSex(), "");//默认值为空
		String memo=StringUtils2.defaultIfEmpty(user.getMemo(), "");//默认值为空
		String favorite=StringUtils2.defaultIfEmpty(user.getFavorite(), "");//默认值为空
		
		provinceId=StringUtils2.defaultIfEmpty(user.getProvinceId(), "");//默认值为空
		cityId=StringUtils2.defaultIfEmpty(user.getCityId(), "");//默认值为空
		districtId=StringUtils2.defaultIfEmpty(user.getDistrictId(), "");//默认值为空
		
		
		// 显示用户区域		
		String provinceName=StringUtils2.defaultIfEmpty(user.getProvinceName(), "");//默认值为空
		String cityName=StringUtils2.defaultIfEmpty(user.getCityName(), "");//默认值为空
		String districtName=StringUtils2.defaultIfEmpty(user.getDistrictName(), "");//默认值为空
		
		// Sex "1" gives male with defaults 165/60, "0" gives female with 155/45. Any other value,
		// including empty, is shown as male with code "1".
		if (sex.equals("1")) {
			sexView.setText("男");
			heightView.setText(StringUtils2.emptyToNull(height)==null?"165":height);
			weightView.setText(StringUtils2.emptyToNull(weight)==null?"60":weight);
			sexCode = "1";
		} else if (sex.equals("0")) {
			sexView.setText("女");
			heightView.setText(StringUtils2.emptyToNull(height)==null?"155":height);
			weightView.setText(StringUtils2.emptyToNull(weight)==null?"45":weight);
			sexCode = "0";
		} else {
			/**设置默认性别**/
			sexView.setText("男");
			heightView.setText(StringUtils2.emptyToNull(height)==null?"165":height);
			weightView.setText(StringUtils2.emptyToNull(weight)==null?"60":weight);
			sexCode = "1";
		}
		
		User userPrefs = application.getUserPrefs();
		// Falls back to the name stored in preferences when the profile has none.
		String displayName = StringUtils2.defaultIfEmpty(user.getDisplay_name(), userPrefs.getDisplay_name());
		nicknameView.setText(displayName);
		
		// The area is written only when both province and city names are present; otherwise the
		// previous text stays. Equal province and city names collapse, e.g. "X","X","Y" shows
		// "X-Y". Distinct names give "P-C-D".
		if(provinceName!=null&&cityName!=null
				&&!provinceName.equals("")&&!cityName.equals("")){
			if(provinceName.equals(cityName)){
				areaView.setText((StringUtils2.emptyToNull(cityName)==null?"":cityName)+"-"
						+(StringUtils2.emptyToNull(districtName)==null?"":districtName));
			}else{
				areaView.setText((StringUtils2.emptyToNull(provinceName)==null?"":provinceName)+"-"
						+(StringUtils2.emptyToNull(cityName)==null?"":cityName)+"-"
						+(StringUtils2.emptyToNull(districtName)==null?"":districtName));
			}
		}
		
		labelView.setText(StringUtils2.emptyToNull(memo)==null?"":memo);
		favoriteView.setText(StringUtils2.emptyToNull(favorite)==null?"":favorite);
		
		// The literal string "null" counts as no bound account name, and the login name (or the
		// one in preferences) is shown instead.
		if(user.getLoginName2()!=null&&!user.getLoginName2().equals("null")){
			displayNameView.setText(user.getLoginName2());
		}else {
			String loginName = StringUtils2.defaultIfEmpty(user.getLogin_name(), userPrefs.getLogin_name());
			displayNameView.setText(loginName);
		}
		
		// 显示出生时间
		if (StringUtils2.emptyToNull(user.getBorn_date()) == null) {
			birthdayView.setText("");
		} else {
			String formatDate = DateUtils.formatDate(user.getBorn_date(),"yyyy-MM-dd");
			birthdayView.setText(formatDate);
		}
		if (StringUtils2.emptyToNull(user.getProfession()) != null) {
			careerView.setText(user.getProfession());
		} else {
			careerView.setText("");
		}
	
		showAlbums(user.getAlums());//相册
		
	}

	/**
	 * Clears the grid before adding, so redrawing after a refresh does not stack photos. At most
	 * three are shown: five albums show 3, two show 2.
	 */
	private void showAlbums(List<MapImage> alums) {
		FixGridLayout albumsLayout = (FixGridLayout)findViewById(R.id.ll_user_albums);
		// 清除上次显示的照片，避免重复添加
		albumsLayout.removeAllViews();
		AlbumGridAdapter gridAdapter=new AlbumGridAdapter(context, alums, options, imageLoader);
		
		/*如果大于3张照片则显示3张,否则全部显示*/
		if(alums.size()>3){
			for (int i = 0; i < 3; i++) {
				albumsLayout.addView(gridAdapter.getView(i, null,null));
			}
		}else{
			for (int i = 0; i < alums.size(); i++) {
				albumsLayout.addView(gridAdapter.getView(i, null,null));
			}
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens the picker. It returns true for every event, so the row consumes
		// the whole touch sequence.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Calendar c;
			String date,params;
			switch (v.getId()) {
			case R.id.sll_birthday:
				// 默认日期为25年前的今天
				c=Calendar.getInstance();
				// The default is the same day 25 years ago with no zero padding, e.g. today's year
				// minus 25 + "-3-7". Existing birthday text replaces it.
				date=c.get(Calendar.YEAR)-25
						+"-"+(c.get(Calendar.MONTH)+1)
						+"-"+c.get(Calendar.DAY_OF_MONTH);	
				params=birthdayView.getText().toString();
				if(!params.equals("")){
					date=params;						
				}			
				new DateTimeDialog(this,date).showDialog(birthdayView);
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish key down
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity, and the key event is still passed to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		imageLoader.d();
		/**关闭加载dialog**/
		if(loadingDialog !=null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
