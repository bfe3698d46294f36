/*
 * Launch screen. onCreate loads the saved user and login config, reads the first-launch flag,
 * records the version and screen size, then starts SplashDelayThread. jumpToNext sends the user to
 * the guide on first launch, to login when credentials are missing, or else to the main screen,
 * starting a background login when online.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.base.DownLoadBaseActivity;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.task.GimLoginTask;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.text.StringUtils2;

public class SplashActivity extends DownLoadBaseActivity {
	private static final String PREF_NAME = "first_pref";
	/**
	 * True when the "isFirstIn" preference is absent or true; initSplash sets it before the delay
	 * thread starts.
	 */
	boolean isFirstIn = false;
	private User user = new User();
	Handler handler = new SplashHandler(this);

	/**
	 * Static and refreshed in both onCreate and onResume, so jumpToNext sees the latest saved
	 * credentials.
	 */
	public static LoginConfig loginConfig;
	
	/**
	 * 欢迎界面跳转方法
	 */
	public void jumpToNext(String autoLogin) {
		if (!isFirstIn) {
            Intent intent = new Intent(); 
            // toNonEmptyString returning null for either field means the credentials are missing.
            if (StringUtils2.toNonEmptyString(loginConfig.getUsername()) == null || StringUtils2.toNonEmptyString(loginConfig.getPassword()) == null) {
                intent.setClass(SplashActivity.this, UserLoginActivity.class);
            } else {
            	if (checkNetwork()) {
            		// The login task runs asynchronously, and MainActivity is opened without
            		// waiting for it.
            		new GimLoginTask(this, this, loginConfig, application, true).execute();
            		intent.setClass(SplashActivity.this, MainActivity.class);
            	} else {
        			// Offline, a cached non-empty uid is enough to continue to the main screen.
        			if (user.getUid() != null && !user.getUid().equals("") ) {   				
        					startService();
        					application.saveLoginConfig(loginConfig);
        					intent.setClass(SplashActivity.this, MainActivity.class);
        			} else {
        				intent.setClass(SplashActivity.this, UserLoginActivity.class);
        			}
        		}                
            }
			// The autoLogin value travels as the "content" extra on every route, and finishing
			// keeps Back from returning to this screen.
			intent.putExtra("content", autoLogin);
			SplashActivity.this.startActivity(intent);  
			// 结束启动页面  
			SplashActivity.this.finish();
		} else {
			// 如果是第一次启动，则先进入功能介绍页面  
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);  
            intent.putExtra("content", autoLogin);
            SplashActivity.this.startActivity(intent);  
            SplashActivity.this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!checkNetwork()){
			alertNotNet();
		}

		loginConfig = application.getLoginConfig();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Boolean isreboot = getIntent().getBooleanExtra("isreboot",false);

		
		setContentView(R.layout.splash);
		user = application.getUserPrefs();
		loginConfig = application.getLoginConfig();	
		initSplash();
	}

	private void initSplash() {
		/**检查程序是否第一次启动*/
		SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, 0);
		// A missing key defaults to true, so a fresh install goes to GuideActivity.
		isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
		AppConfig.appVersion = getString(R.string.app_version);

		// 读屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CacheUtils.setPref("width", "" + dm.widthPixels, getApplicationContext());
		CacheUtils.setPref("height", "" + dm.heightPixels, getApplicationContext());
		SplashDelayThread t = new SplashDelayThread(this);
		t.start();
	}
}
