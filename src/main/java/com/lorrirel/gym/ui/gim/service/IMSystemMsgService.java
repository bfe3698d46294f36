/*
 * Runs a foreground service that, in onCreate, fetches the NotificationManager, builds a SoundPool
 * and registers a normal-type message listener on the shared connection. onDestroy unregisters
 * that listener and releases the pool. playSound and showSystemNotification both rely on this
 * setup, so they work only after onCreate.
 */
package com.lorrirel.gym.ui.gim.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorrirel.gym.ui.gim.connection.ConnectionManager;

import java.util.HashMap;

import org.a.a.w;
import org.a.a.y;

/**
 * 即时通信服务
 * 
 */
public class IMSystemMsgService extends Service 
{	
	private Context context;
	w connection = null;
	SoundPool soundPool;
	/**
	 * Maps a caller's sound key to a SoundPool sample id; it starts empty, so playSound needs the
	 * key put here first.
	 */
	HashMap<Integer, Integer> soundIds;
	/**
	 * Stream id from the latest play call, overwritten on each call.
	 */
	int streamId;
	
	y messageListener =new SystemMsgListener(this);
	
	private NotificationManager notificationManager;

	@Override
	public void onCreate() 
	{
		context = this;
		super.onCreate();

		startForegroundNotice();
		registerSystemListener();
	}
	
	private void startForegroundNotice() 
	{
		try
		{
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
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		return (intent == null) ? START_STICKY_COMPATIBILITY : super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}

	/**
	 * 注册系统消息监听
	 * 
	 */
	private void registerSystemListener() 
	{				
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		//初始化SP
		initSoundPool();
		
		//注册新聊天消息监听
		ConnectionManager.getInstance().getConnection().a(messageListener, new org.a.a.b.e(org.a.a.c.g.c.normal));
	}
	public void initSoundPool() 
	{
		// Allows at most 4 streams at once on the music stream; 0 is the sample-rate quality
		// argument.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();
	}
	public void playSound(int sound, int number) 
	{
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The volume ratio is current over maximum music volume, for example 6 of 15 gives 0.4,
		// and it is used for both channels.
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volumnRatio = am.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioMaxVolumn;

		// Arguments in order are left volume, right volume, priority 1, loop count number and rate
		// 1.0.
		streamId = soundPool.play(soundIds.get(sound), volumnRatio,
				// 左声道音量
				volumnRatio,
				// 右声道音量
				1,
				// 优先级，0为最低
				number,
				// 循环次数，0为不循环，-1为永远循环
				1);
		// 回放速度，该值在0.5-2.0之间，1为正常速度
	}
	
	// 显示系统消息提示
	void showSystemNotification(int icon, String from, String message,Class<?> cls) 
	{
		// 显示通知
		Intent intent = new Intent(this, cls);
		// 在新任务中启动
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and notification id 0 with no tag mean each system notice replaces the
		// previous one; defaults of 1 equals DEFAULT_SOUND.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification();
		// 状态栏显示的通知图标
		notification.icon = icon;
		notification.tickerText = from;
		// 设置默认声音
		notification.defaults = 1;

		// 设置通知的事件信息
		notification.setLatestEventInfo(this, from, message, pendingIntent);
		// 发出通知
		this.notificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() 
	{
		//移除消息接收监听
		ConnectionManager.getInstance().getConnection().a(messageListener);

		// soundPool is created on onCreate's path, so it is set here; once released it cannot play
		// again.
		soundPool.release();

		super.onDestroy();
	}

	
}
