/*
 * Keeps a foreground service that registers a chat-type message listener on the shared connection
 * in onCreate and attaches a session listener on every start command. Its package-visible static
 * fields (msgChat, messageRecord, the DAOs and app) are filled in onCreate and then read by the
 * static builders, which turn a Message into a stored MsgChat row and a ChatMessage record.
 * broadcastNewMessage sends the current msgChat and messageRecord out as extras. The two
 * notification methods share one sound throttle and the same quiet-hours check. onCreate must run
 * before any builder is called, because app and messageManager stay null until then.
 */
package com.lorrirel.gym.ui.gim.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.OtherMsg;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.model.MsgChat;

import java.util.Calendar;

import org.a.a.ao;
import org.a.a.at;
import org.a.a.y;

/**
 * 即时通信服务(聊天记录的监听服务)
 * 
 */
public class IMChatService extends Service 
{	
	
	Context context;
	
	ao connection = null;
	/**
	 * Static, so every instance and every class in the package sees the last value stored here;
	 * broadcastNewMessage sends whatever is here when it runs.
	 */
	static MsgChat msgChat=null;//聊天记录
	static ChatUserDao chatDb=null; // 聊天用户名称数据库操作
	static ChatUser chatUser=null;
	static SysMessageDao contactManager = null; // 会话管理
	static MessageDao messageManager = null; // 消息管理
	static RememberApplication app =null;
	static ChatMessage messageRecord = null;
	/**
	 * Reused by every shouldNotify call, which resets it to the current time before reading the
	 * hour.
	 */
	private Calendar calendar; 	//用于判断免打扰时段
	/**
	 * Reloaded from app.getUserPrefs() in onCreate and again on each shouldNotify call, so a
	 * changed notice setting takes effect without restarting the service.
	 */
	private User currentUser = new User();
	
	y messageListener =new IncomingMessageListener(this);
	private at sessionListener=new RosterListener(this);
	
	/**
	 * Time in milliseconds of the last notification that played sound; shared by both show methods
	 * and null until the first sounded one.
	 */
	private static Long lastNotifyTime;
	private NotificationManager notificationManager;
	
	// 程序名称
	static String appTitle = "运动有约";

	@Override
	public void onCreate() 
	{
		context=this;
		super.onCreate();
		msgChat=new MsgChat();
		messageRecord = new ChatMessage();
		chatDb=new ChatUserDao(context);
		contactManager = SysMessageDao.getInstance(context);
		messageManager = MessageDao.getInstance(context);
		app = (RememberApplication) getApplication();
		currentUser= app.getUserPrefs();
		calendar = Calendar.getInstance();
		// The foreground start comes before listener registration, and a failure there is only
		// logged, so registration still happens.
		startForegroundNotice();
		registerMessageListener();
	}

	private void startForegroundNotice() 
	{
		try
		{
			startForeground(1120, new Notification());
		}
		catch(Exception  e)
		{
			Log.e("service 前台运行失败", "", e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		//重新绑定会话服务监听
		bindConnection();
		// bindConnection runs on every start command, so the session listener is attached again
		// each time; a null intent means the system restarted the service after killing it, and
		// START_STICKY_COMPATIBILITY is returned then, otherwise the base class result.
		return (intent == null) ? START_STICKY_COMPATIBILITY : super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) 
	{
		// Returning null gives bindService callers no IBinder, so the service is used only through
		// start commands.
		return null;
	}

	@Override
	public void onDestroy() 
	{	
		//移除消息接收监听
		ConnectionManager.getInstance().getConnection().a(messageListener);
		//移除会话服务监听
		if (connection != null) {
			// connection is set only by bindConnection, so it stays null if no start command ever
			// arrived.
			connection.b(sessionListener);
		}
		super.onDestroy();
	}
	
	/**
	 * 引入消息监听器
	 */
	private void registerMessageListener() 
	{
		// The NotificationManager is fetched only here, on onCreate's path, so both show methods
		// depend on onCreate having run.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 注册新聊天消息监听
		ConnectionManager.getInstance().getConnection().a(messageListener, new org.a.a.b.e(org.a.a.c.g.c.chat));
	}
	
	/**
	 * 广播接收到的消息
	 * 
	 * @param from
	 *            目标用户的uid
	 * @param fromUid
	 *            发送方的uid
	 */
	final void broadcastNewMessage(String from, String fromUid) 
	{
		// Callers must set the static msgChat and messageRecord first. msgChat goes out twice,
		// under MsgChat.KEY_NAME and "chat", and its cid is also sent as its own extra.
		Intent intent = new Intent("roster.newmessage");
		intent.putExtra("toUid", from);
		intent.putExtra(MsgChat.KEY_NAME, msgChat);
		intent.putExtra("fromUid", fromUid);

		intent.putExtra("notice", messageRecord);
		// 消息存储为bean
		intent.putExtra("chat", msgChat);
		// 消息存储为bean的cid
		intent.putExtra("msgCid", msgChat.getCid());
		getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * 保存消息
	 * 
	 * @param message
	 *            消息
	 * @param app
	 *            应用对象
	 * @param messageManager
	 *            消息管理
	 * @param isRead
	 *            是否已读
	 * @param userId
	 *            用户id
	 */
	public static void saveMessage(Message message,RememberApplication app,MessageDao messageManager, boolean isRead,String userId) 
	{
		// Unlike buildChatMsg, this uses the app and DAO passed in, sets no chat type and no cid,
		// and always stores the title as account with read state 0.
		MsgChat chat=new MsgChat();
		//设置创建时间
		chat.setCreateTime(Long.valueOf(message.getCreateTime()).longValue());
		// Both userId and cardId come from message.getId().
		chat.setUserId(Long.valueOf(message.getId()).longValue());
		chat.setAccount(message.getTitle());
		chat.setCardId(Long.valueOf(message.getId()).longValue());
		chat.setContent(message.getMessage());
		chat.setReadState(0);
		//设置消息类型
		chat.setMsgType(Integer.valueOf(message.getType()).intValue());
		chat.setStatus(0);
		// The owner is the logged-in user's uid from the passed app, so each row is tied to the
		// account that received it.
		chat.setOwnerId(Long.valueOf(app.getUserPrefs().getUid()).longValue());
		// 保存到数据库
		messageManager.insert(chat);
	}

	public static void resetState() 
	{}

	public static void clearState() 
	{}

	/*
	 * 构建聊天消息
	 */
	static MsgChat buildChatMsg(Message message,ChatUser chatUser)
	{
		// Reads the static app and messageManager, so it works only after onCreate. Chat type
		// falls back to "0" when the message has none, and Integer.valueOf throws
		// NumberFormatException on a non-numeric value.
		MsgChat chat=new MsgChat();
		//聊天消息
		chat.setChatType(Integer.valueOf(message.getChatType()==null ? "0": message.getChatType()).intValue());
		//设置创建时间
		chat.setCreateTime(Long.valueOf(message.getCreateTime()).longValue());
		chat.setUserId(Long.valueOf(message.getId()).longValue());
		// Account comes from chatUser when one is given, otherwise from the message title.
		if(null==chatUser){
			chat.setAccount(message.getTitle());
		}else{
			chat.setAccount(chatUser.getAccount());
		}
		chat.setCardId(Long.valueOf(message.getId()).longValue());
		chat.setContent(message.getMessage());
		chat.setReadState(0);
		//设置消息类型
		chat.setMsgType(Integer.valueOf(message.getType()).intValue());
		chat.setStatus(0);
		chat.setOwnerId(Long.valueOf(app.getUserPrefs().getUid()).longValue());
		// The row is inserted first, and the value insert returns becomes the cid as a String.
		chat.setCid(String.valueOf(messageManager.insert(chat)));
		return chat;
	}
	
	/*
	 * 构建消息记录
	 */
	static ChatMessage buildMessageRecord(Message message,ChatUser chatUser)
	{
		// Account is chosen in two steps: the title or the chatUser account, then replaced by a
		// non-empty otherMsg account; name keeps the first choice.
		ChatMessage messageRecord = new ChatMessage();
		messageRecord.setChatType(Integer.valueOf(message.getChatType()==null ? "0": message.getChatType()));
		messageRecord.setCreateTime(message.getCreateTime());
		messageRecord.setMessageId(message.getId());
		if(null==chatUser){
			messageRecord.setAccount(message.getTitle());
			messageRecord.setName(message.getTitle());
		}else{
			messageRecord.setAccount(chatUser.getAccount());
			messageRecord.setName(chatUser.getAccount());
		}
		messageRecord.setSenderId(message.getId());
		messageRecord.setContent(message.getMessage());
		// Each new record counts as exactly one unread message.
		messageRecord.setUnreadCount(Integer.valueOf(1));
		OtherMsg otherMsg=new OtherMsg();
		//附加的其它用户信息
		if( null==message.getOtherMsg()){
			otherMsg=null;
		}else{
			otherMsg=message.getOtherMsg();
			if(null!=otherMsg.getAccount()&&!otherMsg.getAccount().equals("")){
				messageRecord.setAccount(otherMsg.getAccount());
			}
		}
		String other="";
		if(null!=otherMsg){
			// Five fields are joined with "|" in a fixed order; for example rfId 12, account
			// "amy", name "Amy", sportType 3 and recipientId 40 give "12|amy|Amy|3|40", and a null
			// field is written as "null".
			other=otherMsg.getRfId()+"|"+otherMsg.getAccount()+"|"+otherMsg.getName()+"|"+otherMsg.getSportType()+"|"+otherMsg.getRecipientId();
			messageRecord.setOtherInfo(other);
		}else{
			messageRecord.setOtherInfo("");
		}
		messageRecord.setShowImage(message.getShowImage());
		messageRecord.setUid(app.getUserPrefs().getUid());
		messageRecord.setLoginName(app.getUserPrefs().getLogin_name());
		// getType must hold an integer string, otherwise parseInt throws NumberFormatException.
		messageRecord.setMsgType(Integer.valueOf(Integer.parseInt(message.getType())));
		return messageRecord;
	}
	

	// 显示聊天消息提示
	final void showChatNotification(int icon, String from, String message,
			Class<?> cls,String toUid,String fromUid) 
	{
		Intent intent = new Intent(this, cls);
		intent.putExtra("toUid", toUid);
		intent.putExtra("fromUid", fromUid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The request code is the hash of fromUid, so each sender gets its own PendingIntent and
		// FLAG_UPDATE_CURRENT only replaces that sender's extras; a null fromUid hashes as the
		// string "null".
		PendingIntent pendingIntent = PendingIntent.getActivity(this, String.valueOf(fromUid).hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	
		Notification notification = new Notification();
		// 发出的通知会自动的在状态栏消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 状态栏显示的通知图标
		notification.icon = icon;
		notification.tickerText = from;
		// 两次提醒间隔过短时只亮灯，否则播放默认声音
		if (shouldNotify()) {
			long now = System.currentTimeMillis();
			// Sound needs more than 600 ms since the last sounded notice: with a sound at t=0, a
			// notice at t=500 gets lights and leaves lastNotifyTime at 0, while one at t=700
			// sounds and sets it to 700.
			if (lastNotifyTime != null && now - lastNotifyTime <= 600) {
				notification.defaults = Notification.DEFAULT_LIGHTS;
			} else {
				notification.defaults = Notification.DEFAULT_SOUND;
				lastNotifyTime = now;
			}

		} else {
			// With notices off or inside quiet hours, only the light is used.
			notification.defaults = Notification.DEFAULT_LIGHTS;
		}
		
		notification.setLatestEventInfo(this, from, message, pendingIntent);
		// 灯光设置
		notification.ledARGB = 0x00FF00;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 60000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// 发出通知
		notificationManager.notify(fromUid, 111, notification);
	}
	
	// 显示系统消息提示
	void showIntentNotification(int icon, String from, String message,Intent intent,String tag) {
		
		// Here the caller supplies the Intent, and the tag keys both the request code and the
		// notification, so one notification is kept per tag.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, String.valueOf(tag).hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification();
		// 发出的通知会自动的在状态栏消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 状态栏显示的通知图标
		notification.icon = icon;
		notification.tickerText = from;
		// 两次提醒间隔过短时只亮灯，否则播放默认声音
		
		if (shouldNotify()) {
			long now = System.currentTimeMillis();
			if (lastNotifyTime != null && now - lastNotifyTime <= 600) {
				notification.defaults = Notification.DEFAULT_LIGHTS;
			} else {
				notification.defaults = Notification.DEFAULT_SOUND;
				lastNotifyTime = now;
			}

		} else {
			notification.defaults = Notification.DEFAULT_LIGHTS;
		}
		notification.setLatestEventInfo(this, from, message, pendingIntent);
		// 灯光设置
		notification.ledARGB = 0x00FF00;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 60000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// 发出通知
		notificationManager.notify(tag, 111, notification);
	}
	
	/**
	 * 判断当前是否需要提醒(考虑消息提醒开关和免打扰时段)
	 * @return 需要提醒时为true
	 */
	private boolean shouldNotify() {
		// Starts true, so notices on with quiet mode off, or with a missing start or end, gives
		// true.
		boolean isNotify=true;
		// 获取保存用户登录配置的信息
		currentUser = app.getUserPrefs();
		// 是否开启消息提醒
		if ("1".equals(currentUser.getNotice().getNoticeStatus())) {
			// 是否勿扰模式
			if ("1".equals(currentUser.getNotice().getNoStatus())
					&&null!= currentUser.getNotice().getEnd()&&null!=currentUser.getNotice().getStart()) {
				calendar.setTimeInMillis(System.currentTimeMillis());
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// When end > start, the quiet window lies inside one day: start 12 and end 14 give
				// true only for hours below 12 or above 14. Otherwise it crosses midnight: start
				// 22 and end 7 give true only for hours 8 to 21. parseInt throws on a non-numeric
				// start or end.
				if(Integer.parseInt(currentUser.getNotice().getEnd())>Integer.parseInt(currentUser.getNotice().getStart())){
					isNotify = hour < Integer.parseInt(currentUser.getNotice().getStart())|| hour > Integer.parseInt(currentUser.getNotice().getEnd());
				}else{
					isNotify = hour < Integer.parseInt(currentUser.getNotice().getStart())
							&& hour > Integer.parseInt(currentUser.getNotice().getEnd());
				}
			} 
		}else{
			isNotify = false;
		}
		return isNotify;
	}
	
	/**
	 * 重新绑定会话服务的监听
	 */
	private void bindConnection() 
	{
		// Runs on every onStartCommand; connection is replaced each time, and onDestroy works on
		// the last value.
		this.connection=ConnectionManager.getInstance().getConnection().c();
		this.connection.b(sessionListener);
		this.connection.a(sessionListener);
		ChatSessionHelper.attach(ConnectionManager.getInstance().getConnection());
	}
}
