/*
 * Runs a foreground service that registers a chat-type message listener on the shared connection
 * in onCreate and unregisters it in onDestroy. Package-visible statics set in onCreate (msgChat,
 * messageRecord, the DAOs and app) are read by the static builders, which turn a Message into a
 * stored MsgChat row or a ChatMessage record. showChatNotification posts one notification per
 * sender, each with the default sound. The builders and showChatNotification need onCreate to have
 * run first, since app, messageManager and notificationManager are set only there.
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
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.model.MsgChat;

import org.a.a.y;

/**
 * 即时通信服务(聊天记录的监听服务)
 *
 */
public class IMChatService_back20150411 extends Service
{

	private Context context;
	/**
	 * Static, so the last value is shared by every instance and every class in the package.
	 */
	static MsgChat msgChat=null;//聊天记录
	static ChatUserDao chatDb=null; // 聊天用户名称数据库操作
	static ChatUser chatUser=null;
	static SysMessageDao contactManager = null; // 会话管理
	static MessageDao messageManager = null; // 消息管理
	static RememberApplication app =null;
	static ChatMessage messageRecord = null;

	/**
	 * Built with this service as its argument when the instance is constructed, before onCreate
	 * runs.
	 */
	y messageListener =new BackupMessageListener(this);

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
		// The foreground start comes before registration, and a failure there is only logged, so
		// the listener is still registered.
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
		// A null intent means the system restarted the service after killing it;
		// START_STICKY_COMPATIBILITY is returned then, otherwise the base class result.
		return (intent == null) ? START_STICKY_COMPATIBILITY : super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		// Returning null gives bindService callers no IBinder.
		return null;
	}

	@Override
	public void onDestroy()
	{
		// Passes the same messageListener object that registerMessageListener registered in
		// onCreate.
		ConnectionManager.getInstance().getConnection().a(messageListener);
		super.onDestroy();
	}

	/**
	 * 引入消息监听器
	 */
	private void registerMessageListener()
	{
		// notificationManager is set only here, so showChatNotification depends on onCreate having
		// run.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		ConnectionManager.getInstance().getConnection().a(messageListener, new org.a.a.b.e(org.a.a.c.g.c.chat));
	}

	public static void saveMessage(Message message,RememberApplication app,MessageDao messageManager, boolean isRead,String userId)
	{
		// Uses the passed app and DAO rather than the statics, sets no chat type or cid, and
		// always stores the title as account with read state 0.
		MsgChat chat=new MsgChat();
		//设置创建时间
		chat.setCreateTime(Long.valueOf(message.getCreateTime()).longValue());
		chat.setUserId(Long.valueOf(message.getId()).longValue());
		chat.setAccount(message.getTitle());
		chat.setCardId(Long.valueOf(message.getId()).longValue());
		chat.setContent(message.getMessage());
		chat.setReadState(0);
		//设置消息类型
		chat.setMsgType(Integer.valueOf(message.getType()).intValue());
		chat.setStatus(0);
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
		// Reads the static app and messageManager, so it works only after onCreate; chat type
		// falls back to "0" when the message has none.
		MsgChat chat=new MsgChat();
		//聊天消息
		chat.setChatType(Integer.valueOf(message.getChatType()==null ? "0": message.getChatType()).intValue());
		//设置创建时间
		chat.setCreateTime(Long.valueOf(message.getCreateTime()).longValue());
		chat.setUserId(Long.valueOf(message.getId()).longValue());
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
		// Account is the title or the chatUser account, then replaced by a non-empty otherMsg
		// account; name keeps the first choice, and the unread count is always 1.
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
			// Fields are joined with "|" in the order rfId, account, name, sportType, recipientId;
			// for example 12, "amy", "Amy", 3 and 40 give "12|amy|Amy|3|40", and a null field
			// becomes "null".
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
		// The request code is 0 for a null fromUid, otherwise its hash, so each sender gets its
		// own PendingIntent and FLAG_UPDATE_CURRENT replaces only that sender's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, fromUid == null ? 0 : fromUid.hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification();
		// 发出的通知会自动的在状态栏消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 状态栏显示的通知图标
		notification.icon = icon;
		// The default sound plays on every call, with no throttle and no quiet-hours check.
		notification.tickerText = from;
		// 设置默认声音
		notification.defaults = Notification.DEFAULT_SOUND;
		
		// The notification is keyed by fromUid as tag with id 111, so a new message from the same
		// sender replaces that sender's previous notification.
		notification.setLatestEventInfo(this, from, message, pendingIntent);

		// 发出通知
		notificationManager.notify(fromUid, 111, notification);
	}
}
