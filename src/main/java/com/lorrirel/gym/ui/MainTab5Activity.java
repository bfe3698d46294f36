/*
 * Shows the "more" tab: items open the personal center, album, favorites, settings, feedback and
 * about screens, start a share, or check for a new version. The personal center, album and
 * favorites items need a non-blank uid in the user prefs; without one they open the login screen.
 * A version check shows a loading dialog and sends a request whose reply arrives in onKeyValue. An
 * update is offered when the server's version code is higher, downloads report through progress
 * and end, and end installs the APK only when its signature matches this app.
 */
package com.lorrirel.gym.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.base.MenuAndExitLocationNewActivity;
import com.lorrirel.gym.ui.global.UserAlbumsActivity;
import com.lorrirel.gym.ui.sys.AboutActivity;
import com.lorrirel.gym.ui.sys.FeedbackActivity;
import com.lorrirel.gym.ui.sys.SetActivity;
import com.lorrirel.gym.ui.user.MyCollectActivity;
import com.lorrirel.gym.ui.user.UserCenterActivity;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnDownloadListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FileDownloadTask;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;

public class MainTab5Activity extends MenuAndExitLocationNewActivity implements
		View.OnClickListener, OnKeyValueListener, OnDownloadListener {

	private Context context;
	private String moreTitle = "更多";
	private StatedRelativeLayout personalCenterItem, collectItem, shareItem,
			feedbackItem, checkVersionItem, aboutItem,settingsItem,albumItem;
	private TextView titleView;
	private String gymInfoListUrl = "http://sportsapp.example/sport/androidGym/gymInfoList.do";
	private LoadingDialog loadingDialog;
	/**
	 * Replaced from the application prefs in onCreate and onResume, so a login or logout on
	 * another screen is seen before the next click.
	 */
	private User user = new User();
	private String versionUrl = "http://sportsapp.example/sport/app/androidVersion.do";
	/**
	 * Assigned each time showDownloadDialog inflates the progress layout.
	 */
	ProgressBar updateProgressBar;
	/**
	 * Created in showDownloadDialog and dismissed in end, which expects a download dialog to have
	 * been shown.
	 */
	private Dialog updateDialog;

	private static final String SHARE_LOGO_NAME = "/share_logo.png";
	/**
	 * Path of the cached share logo, set by cacheShareLogo; it is null when caching failed, and
	 * static, so all instances share it.
	 */
	public static String shareImagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab5);

		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		context = this;
		user = application.getUserPrefs();
		// DataLoadThread receives this activity and runs on its own thread, so its work does not
		// block onCreate.
		DataLoadThread d = new DataLoadThread(this);
		d.start();

		// 导航条
		initViews();
	}

	@SuppressLint("StringFormatMatches")
	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		// The title template is filled with moreTitle.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), moreTitle)));

		personalCenterItem = (StatedRelativeLayout) findViewById(R.id.srl_more_personalcenter);

		collectItem = (StatedRelativeLayout) findViewById(R.id.srl_more_collect);

		shareItem = (StatedRelativeLayout) findViewById(R.id.srl_more_share);

		feedbackItem = (StatedRelativeLayout) findViewById(R.id.srl_more_feedback);

		checkVersionItem = (StatedRelativeLayout) findViewById(R.id.srl_more_checkVerson);

		aboutItem = (StatedRelativeLayout) findViewById(R.id.srl_more_about);

		settingsItem=(StatedRelativeLayout) findViewById(R.id.srl_sys_set);
		
		albumItem=(StatedRelativeLayout) findViewById(R.id.srl_user_album);
		
		personalCenterItem.setOnClickListener(this);
		collectItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		checkVersionItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		settingsItem.setOnClickListener(this);
		albumItem.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		user = application.getUserPrefs();
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.srl_more_personalcenter:
			// Login gate: a non-blank uid opens the target screen and anything else opens
			// UserLoginActivity; the album and favorites items follow the same rule.
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, UserCenterActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.srl_user_album:
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, UserAlbumsActivity.class);
				// The album screen learns whose albums to show through UserAlbumsActivity.uidKey.
				intent.putExtra(UserAlbumsActivity.uidKey, user.getUid());
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.srl_more_collect:
			if (StringUtils2.isNotBlank(user.getUid())) {
				intent.setClass(context, MyCollectActivity.class);
			} else {
				intent.setClass(context, UserLoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.srl_sys_set:
			intent.setClass(context, SetActivity.class);
			startActivity(intent);
			break;
		case R.id.srl_more_share:
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			
			// The share is rebuilt on each click, and its image path is whatever cacheShareLogo
			// left, possibly null.
			oks.setTitle("我在使用《运动有约》手机软件");
			
			oks.setTitleUrl("http://sportsapp.example/sport/app/shareDownload.html");
			
			// text是分享文本
			
			oks.setText("自定义运动计划，同城约跑，互相关注，了解身体状况，赶快下载和我一起运动吧！");
									
			// imagePath是图片的本地路径
			
			
			oks.setImagePath(shareImagePath);
			
			
			oks.setUrl("http://sportsapp.example/sport/app/shareDownload.html");
			oks.setComment("自定义运动计划，同城约跑，互相关注，了解身体状况，赶快下载和我一起运动吧！");

			oks.setSite(getString(R.string.app_name));
			
			oks.setSiteUrl("我在使用《运动有约》手机软件");
			
			// 启动分享GUI
			oks.show(this);
			break;
		case R.id.srl_more_feedback:
			intent.setClass(context, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.srl_more_checkVerson:
			// The loading dialog is shown before the request, and onKeyValue dismisses it when the
			// reply arrives.
			loadingDialog = CacheUtils.createTipDialog(context, "正在获取最新版本信息...");
			loadingDialog.show();
			checkVersion();
			break;
		case R.id.srl_more_about:
			intent.setClass(context, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	};

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-showing loading dialog from outliving the activity's
		// window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Uses the external storage root when it is mounted and exists, else the app's files
	 * directory. It writes the share_logo drawable there as a quality-100 JPEG only if the file is
	 * absent, so later calls reuse it. Any Throwable sets shareImagePath to null.
	 */
	final void cacheShareLogo(){
		try{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
	            shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + SHARE_LOGO_NAME;
	        } else {
	            shareImagePath = getApplication().getFilesDir().getAbsolutePath() + SHARE_LOGO_NAME;
	        }
			File shareLogoFile = new File(shareImagePath);
			if(!shareLogoFile.exists()){
				shareLogoFile.createNewFile();
				Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
				FileOutputStream fos = new FileOutputStream(shareLogoFile);
				logoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
			shareImagePath = null;
			return;
		}
	}

	/**
	 * 从服务器获取最新版本信息
	 */
	private void checkVersion() {

		// The request is tagged "version", and this activity, an OnKeyValueListener, handles the
		// reply in onKeyValue; offline, alertNotNet is shown instead.
		if (checkNetwork()) {
			new FormRequestTask(this,
					versionUrl,
					null,
					"version",
					null,
					false,
					context,
					"JSESSIONID",
					application).
			execute();
		} else {
			alertNotNet();
		}
	}

	@Override
	public void onKeyValue(String result, String tag) {
		// This local versionUrl shadows the field and holds the download URL from the reply, not
		// the check endpoint.
		String versionUrl = null;
		String content = "";
		String title = "";
		String fileSize = "";
		String currentVersionName = null;
		String appVersion = "";
		String packageName = getPackageName();
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JSONObject obj = NetworkUtils2.toJsonObject(result);
		// One catch covers the package lookup and every JSON read, so after a failure the
		// remaining values keep their defaults of "" or null.
		try {
			currentVersionName = getPackageManager().getPackageInfo(packageName,
					0).versionName;
			versionUrl = obj.getString("url");
			title = obj.getString("title");
			content = obj.getString("content");
			fileSize = obj.getString("fileSize");
			appVersion = obj.getString("appVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		// 设置不能点空白处取消
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon_upgrade);
		builder.setMessage(content);
		// An update is offered only when the installed version's parsed code is lower than the
		// server's; an equal or higher one shows a centered toast instead.
		if (CacheUtils.parseVersionCode(currentVersionName) < CacheUtils
				.parseVersionCode(appVersion)) {
			// Confirm passes the download URL and file size string to Tab5ConfirmListener; the
			// other button goes to Tab5DismissListener.
			builder.setPositiveButton(getString(R.string.dialog_update_now),
					new Tab5ConfirmListener(this, versionUrl, fileSize));
			builder.setNegativeButton(getString(R.string.dialog_update_next),
					new Tab5DismissListener(this));
			builder.create().show();
		} else {
			Toast toast = Toast.makeText(super.context, "当前已是最新版本!",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 弹出下载对话框
	 */
	public void showDownloadDialog(String url, boolean force, int fileSize) {

		// The task is built before the dialog so the cancel button's Tab5ActionListener can refer
		// to it; forced upgrades get no cancel button.
		final FileDownloadTask task = new FileDownloadTask(url,
				getString(R.string.app_apk_name), this, force, fileSize);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_update_message);

		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		updateProgressBar = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);

		if (!force) {
			builder.setNegativeButton(R.string.cancel, new Tab5ActionListener(
					this, task));
		}

		updateDialog = builder.create();
		updateDialog.show();

		// The task starts after the dialog is shown, so the progress bar exists when progress
		// callbacks arrive.
		task.execute(); // 执行异步任务
	}

	@Override
	public void end(boolean flag, String fileName, boolean forceFlag) {
		// The dialog closes whether or not the download succeeded.
		updateDialog.dismiss();

		if (flag) {// 下载成功

			// The downloaded file is looked up by its reported name in FileUtils.getConfigDir().
			final File file = new File(FileUtils.getConfigDir(), fileName);

			// The APK is opened with the installer only if it exists and isSignedAsThisApp passes;
			// with forceFlag the activity then finishes.
			if (file.exists() && isSignedAsThisApp(file)) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				startActivity(intent);

				// 强制升级
				if (forceFlag) {
					((Activity) context).finish();
				}
			}
		}
	}

	/**
	 * Reads the archive's package info with signatures and returns false if it can't be parsed,
	 * names another package or has no signatures. Otherwise the archive's and the installed app's
	 * signature arrays must match element by element, in order. Any exception gives false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 更新进度条
	 */
	@Override
	public void progress(int percent) {

		// The download task calls this, and the percent becomes the message's what code, so 42
		// gives what 42, which Tab5ProgressHandler receives.
		handler.sendEmptyMessage(percent);
		
	}

	/**
	 * 更新进度条
	 */
	private Handler handler = new Tab5ProgressHandler(this);
}
