/*
 * Runs a foreground service that registers a listener with a SubscribeFilter on the shared
 * connection in onCreate. On each start command it fetches the NotificationManager and attaches
 * the session listener and ChatSessionHelper again. onDestroy removes the message listener,
 * removes the session listener if one was attached, and detaches ChatSessionHelper.
 */
package com.lorrirel.gym.ui.gim.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;

import org.a.a.ao;
import org.a.a.at;
import org.a.a.y;

/**
 * 即时通信服务
 * 
 */
public class IMContactService extends Service 
{	
	private Context context;
	ao connection = null;
	
	private at sessionListener=new RosterListener(this);
	private y messageListener =new AutoSubscribeListener(this);
	
	private NotificationManager notificationManager;

	@Override
	public void onCreate() 
	{
		context = this;
		
		startForegroundNotice();
		registerContactListener();
		// The listener is registered before super.onCreate runs.
		super.onCreate();
	}

	private void startForegroundNotice() 
	{
		try
		{
			// Both branches make the same call, so the SDK level does not change the outcome.
			if (Build.VERSION.SDK_INT < 18) 
			{
				startForeground(1120, new Notification());
			}
			else 
			{
				startForeground(1120, new Notification());
			}
		}
		catch(Exception  e)
		{
			Log.e("service 前台运行失败", "", e);
		}
		
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// notificationManager is set only here, so showContactNotification needs a start command
		// first.
		initManagers();
		return (intent == null) ? START_STICKY_COMPATIBILITY : super.onStartCommand(intent, START_STICKY, startId);
	}

	/*
	 * 初始化
	 */
	private void initManagers() 
	{
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		//绑定会话服务监听
		attachConnectionListeners();
	}

	/**
	 * 注册会话消息监听
	 * 
	 */
	private void registerContactListener() 
	{

		SubscribeFilter filter = new SubscribeFilter(this);
			
		//注册新聊天消息监听
		ConnectionManager.getInstance().getConnection().a(messageListener,filter);
	}
	
	/**
	 * 重新绑定会话服务的监听
	 */
	private void attachConnectionListeners() 
	{
		// Runs on every start command; connection is replaced each time, and onDestroy uses the
		// last value.
		this.connection=ConnectionManager.getInstance().getConnection().c();
		this.connection.b(sessionListener);
		this.connection.a(sessionListener);
		
		ChatSessionHelper.attach(ConnectionManager.getInstance().getConnection());
	}
	

	// 显示系统消息提示
	private void showContactNotification(int icon, String from, String message, Class<?> cls) 
	{
		// 显示通知
		Intent intent = new Intent(this, cls);
		// 在新任务中启动
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 without FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
		// reused unchanged.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification();
		// 状态栏显示的通知图标
		notification.icon = icon;
		notification.tickerText = from;
		// 设置默认声音
		notification.defaults = 1;
		// defaults of 1 equals Notification.DEFAULT_SOUND, and id 0 with no tag means each call
		// replaces the previous notice.
		notification.setLatestEventInfo(this, from, message, pendingIntent);
		
		// 发出通知
		this.notificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() 
	{
		//移除消息接收监听
		ConnectionManager.getInstance().getConnection().a(messageListener);
		// connection stays null if no start command ever arrived.
		if (this.connection != null)
		{
			this.connection.b(sessionListener);
		}
		ChatSessionHelper.detach();
		
		super.onDestroy();
	}

}
