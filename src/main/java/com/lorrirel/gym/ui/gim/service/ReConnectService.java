/*
 * Keeps the XMPP connection logged in from a foreground service. onCreate registers a connectivity
 * receiver, saves the application's login config, reloads the config from the login_config
 * preferences into a static field, fixes the resource and schedules a repeating timer task;
 * reconnect() re-opens and logs in the connection when it isn't bound to the expected JID and then
 * restarts IMChatService. The package-visible statics context, connection, loginConfig and
 * presence are filled in onCreate, so loadLoginConfig and reconnect need it to have run first.
 */
package com.lorrirel.gym.ui.gim.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.ui.gim.NetworkErrorHandler;
import com.lorrirel.gym.ui.gim.util.LoginConfigHelper;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.text.NetworkUtils2;

import java.util.Timer;
import java.util.TimerTask;

import org.a.a.az;

public class ReConnectService extends Service {
	static Context context;
	static RememberApplication application = null;
	static az connection;
	static LoginConfig loginConfig;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	LoginConfig appLoginConfig = null;
	boolean isReconnecting = false;
	/**
	 * The receiver, timer task and handler each get this service when the instance is constructed,
	 * before onCreate runs.
	 */
	BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	Timer timer = new Timer();
	TimerTask reconnectTask = new ReconnectTimerTask(this);
	Handler handler = new NetworkErrorHandler(this);
	static SharedPreferences prefs;
	static org.a.a.c.j presence;
	static org.a.a.c.g messagePacket;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered in onDestroy; the two calls must stay paired, since unregisterReceiver
		// throws for a receiver that isn't registered.
		registerReceiver(networkReceiver, intentFilter);
		try {
			application = (RememberApplication) this.getApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (application != null)
			appLoginConfig = application.getLoginConfig();
		if (appLoginConfig != null)
			LoginConfigHelper.saveLoginConfig(this, appLoginConfig);
		connection = ConnectionManager.getInstance().getConnection();
		loginConfig = ReConnectService.loadLoginConfig();
		// The XMPP resource is fixed once per process, from the current time in seconds
		if (AppConfig.emptyValue.equals("")) {
			AppConfig.emptyValue = String.valueOf(System.currentTimeMillis() / 1000);
		}
		startForegroundCompat();
		presence = new org.a.a.c.j(org.a.a.c.j.b.available);
		messagePacket = new org.a.a.c.g();
		// First run one second after creation, then every 15 seconds.
		timer.schedule(reconnectTask, 1000, 15000);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts a sticky service after its process was
		// killed; other starts pass START_FLAG_REDELIVERY to the base class and return its result.
		if (intent == null) {
			return START_STICKY_COMPATIBILITY;
		} else {
			return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling the task and the timer stops further runs before the receiver is removed.
		reconnectTask.cancel();
		timer.cancel();
		unregisterReceiver(networkReceiver);
		super.onDestroy();

	}

	@SuppressWarnings("deprecation")
	private void startForegroundCompat() {
		if (Build.VERSION.SDK_INT < 18) {
			try {
				Notification notification = new Notification();
				// The same notification id 1120 is used on every SDK level; a failure is only
				// logged.
				startForeground(1120, notification);
			} catch (Exception e) {
				Log.e("service 前台运行失败", "", e);
			}
		} else {
			try {
				Notification notification = new Notification();
				startForeground(1120, notification);
			} catch (Exception e) {
				Log.e("service 前台运行失败", "", e);
			}
		}
	}

	public void connectInBackground(az connection, LoginConfig config) {
		// Each call starts a separate thread, so calls are not queued behind one another.
		new Thread(new ReconnectTask(this, connection, config)).start();
	}

	public static LoginConfig loadLoginConfig() {
		// Needs context from onCreate; missing keys fall back to false, null or port 0.
		prefs = context.getSharedPreferences("login_config",
				Context.MODE_PRIVATE);
		LoginConfig loginConfig = new LoginConfig();
		loginConfig.setAutoLogin(prefs.getBoolean("isAutoLogin", false));
		loginConfig.setFirstStart(prefs.getBoolean("isFirstStart", false));
		loginConfig.setLoginId(prefs.getString("loginId", null));
		loginConfig.setNovisible(prefs.getBoolean("isNovisible", false));
		loginConfig.setOnline(prefs.getBoolean("isOnline", false));
		loginConfig.setPassword(prefs.getString("password", null));
		loginConfig.setRemember(prefs.getBoolean("isRemember",
				false));
		loginConfig.setSessionId(prefs.getString("sessionId", null));
		loginConfig.setUsername(prefs.getString("username", null));
		loginConfig.setXmppHost(prefs.getString("xmppHost", null));
		loginConfig.setXmppPort(prefs.getInt("xmppPort", 0));
		loginConfig.setXmppServiceName(prefs.getString("xmppServiceName", null));
		loginConfig.setReboot(prefs.getBoolean("isReboot", false));
		return loginConfig;
	}

	public void broadcastReconnectState(boolean state) {
		Intent intent = new Intent();
		SharedPreferences preferences = getSharedPreferences("eim_login_set",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so receivers of the broadcast already see the new is_online
		// value.
		preferences.edit().putBoolean("is_online", state).commit();
		intent.setAction("action_reconnect_state");
		intent.putExtra("reconnect_state", state);
		sendBroadcast(intent);
	}
	
	// Whether the connection is logged in as the configured user with this process's resource
	final boolean isCurrentJid(){
		String key = connection.d();
		// For username "user1", service name "host" and resource "12345" this is
		// "user1@host/12345", compared with connection.d().
		String currentJid = loginConfig.getUsername()+"@"+loginConfig.getXmppServiceName()+"/"+AppConfig.emptyValue;
		if(currentJid.equals(key))return true;
		return false;
	}
	final void reconnect(){
	    // Without network, or without a saved username, it returns without touching the
	    // connection.
	    if(!NetworkUtils2.isNetworkConnected(getApplicationContext())){
			return;
		}
		if(loginConfig==null||loginConfig.getUsername()==null)return;
		try {
			   if(!connection.g()){
				   connection.a();
			   }
			   // A connection already bound to the current JID is left as it is.
			   if(!isCurrentJid()){
					connection.a(loginConfig.getUsername(), loginConfig.getPassword(),AppConfig.emptyValue);
					// After logging in with this process's resource, IMChatService is stopped and
					// started again, then the available presence is sent.
					context.stopService(new Intent(context,IMChatService.class));
					Intent service = new Intent(context,IMChatService.class);
					context.startService(service);
					connection.a(presence);
					return;
			   }
		} catch (Exception e) {
			// Any exception in these steps posts an empty message with what 0 to the handler.
			handler.sendEmptyMessage(0);
		}
	}

}
