/*
 * Base screen for a one-to-one chat. onCreate reads the partner address toUid and the partner id
 * fromUid from the launching Intent and, when a connection exists, gets chatSession for toUid from
 * it. onResume registers messageReceiver for "roster.newmessage", loads and sorts the first page
 * of stored MsgChat rows between fromUid and the own uid, and resets the partner's message number
 * to 0; onPause unregisters the receiver. sendMessage turns text or a Sticker into a JSON body for
 * chatSession, stores it as a local MsgChat, updates or inserts the SysMessageDao summary and
 * hands the list to the subclass through onMessagesLoaded. The messages list is shared by loading,
 * paging and sending, and fromUid is static, so every instance sees the last value written.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.model.MsgChat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.a.a.az;

public abstract class TabAChatActivity extends SystemGeneralBaseActivity {

	/**
	 * Set only in onCreate, and only when both toUid and a connection are present; sendMessage
	 * relies on it being set.
	 */
	org.a.a.k chatSession = null;
	private User userPrefs;
	/**
	 * Filled by onResume, grown by loadMoreMessages and buildMsgChat, and handed whole to
	 * onMessagesLoaded.
	 */
	List<MsgChat> messages = null;
	protected String toUid;
	/**
	 * Static, so it is shared by every instance of every subclass; chatFromUid keeps this screen's
	 * own copy so that onResume can put it back.
	 */
	public static String fromUid;
	private String chatFromUid;
	/**
	 * Rows per page, used both for the first query and for working out the next page in
	 * loadMoreMessages.
	 */
	private static int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The message receiver is registered in onResume
		userPrefs = application.getUserPrefs();
		// Without toUid, chatSession and both partner ids are left unset, and the static fromUid
		// keeps whatever another screen wrote.
		toUid = this.getIntent().getStringExtra("toUid");
		if (toUid != null) {
			az xmppConnection = ConnectionManager.getInstance()
					.getConnection();
			if (xmppConnection != null) {
				// 获取ChatManager主体
				chatSession = xmppConnection
						.s().a(toUid, null);
			}
			chatFromUid = this.getIntent().getStringExtra("fromUid");
			fromUid = chatFromUid;
		}
	}

	@Override
	public void onPause() {
		// Pairs with the registerReceiver in onResume; Android throws IllegalArgumentException
		// when unregistering a receiver that is not registered.
		unregisterReceiver(messageReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		// 注册广播接收消息事件
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("roster.newmessage");
		registerReceiver(messageReceiver, mFilter);
		// Restores this screen's partner id, because another chat screen may have overwritten the
		// static fromUid while this one was paused.
		if (toUid != null) {
			fromUid = chatFromUid;
		}
		// Reloads page 1 on every resume, which replaces any older pages that loadMoreMessages
		// added.
		messages = MessageDao.getInstance(context).queryChatPage(fromUid,
				userPrefs.getUid(), 1, pageSize);
		if (messages != null && messages.size() > 0) {
			Collections.sort(messages);
		}
		// Sets the partner's message number to 0 each time the screen comes to the front.
		SysMessageDao.getInstance(context)
				.updateMsgNumberByFrom(fromUid, 0);
		super.onResume();
	}

	protected List<MsgChat> getMessages() {
		return this.messages;
	}

	/**
	 * chatType 0 sends plain text. chatType 4 requires obj to be a Sticker, because it is cast
	 * without a check. For any other type the message is still sent and stored, but
	 * updateMessageContent is skipped.
	 */
	protected void sendMessage(String msgStr, int chatType, Object obj)
			throws Exception {

		// This one millisecond timestamp feeds JSON field f, the MsgChat.TIME_NAME property on
		// exPk, the stored MsgChat and the summary row.
		String createTime = String.valueOf(System.currentTimeMillis());
		Message msg = new Message();
		System.out.println("格式" + msgStr);
		msg.setChatType(String.valueOf(chatType));
		msg.setCreateTime(createTime);
		msg.setId(userPrefs.getUid());
		msg.setMessage(msgStr);
		msg.setShowImage(userPrefs.getHeadImage().getMidImg());
		msg.setTitle(userPrefs.getLogin_name());
		msg.setType(String.valueOf(7));
		String msgContent = this.toJsonString(msg, obj);
		System.out.println("TabAChatActivity格式" + msgContent);
		org.a.a.c.g exPk = new org.a.a.c.g();
		// exPk gets createTime through a() under MsgChat.TIME_NAME and the JSON text through e(),
		// and is then passed to chatSession.
		exPk.a(MsgChat.TIME_NAME, createTime);
		exPk.e(msgContent);
		chatSession.a(exPk);
		ChatUserDao uDao = new ChatUserDao(context);
		ChatUser chatUser = uDao.getById(fromUid);
		// Stores the message locally and appends it to messages, so the list already holds it when
		// onMessagesLoaded runs at the end.
		MsgChat msgChat = buildMsgChat(msg, chatUser);
		SysMessageDao sysDao = SysMessageDao
				.getInstance(context);
		if (chatType == 4) {
			com.norromex.show.core.Sticker sticker = (com.norromex.show.core.Sticker) obj;
			// The summary shows a sticker as its path in square brackets; for example, path p1
			// becomes "[p1]".
			sysDao.updateMessageContent(
					application.getUserPrefs().getUid(), fromUid,
					"7",
					"[" + sticker.path + "]", createTime, true);
		} else if (chatType == 0) {
			sysDao.updateMessageContent(
					application.getUserPrefs().getUid(), fromUid,
					"7",
					msg.getMessage(), createTime, true);
		}
		String type = msg.getType();
		// Built before msg is rewritten below, so when no ChatUser is stored the notice carries
		// the own uid and login name.
		ChatMessage noticeObj = this.buildNotice(msg, chatUser);
		// Only the part before "@" is used as the fallback title; for example, "1001@host" gives
		// "1001".
		String[] strArray = this.toUid.split("@");
		// If a type-7 summary already exists for this partner, msg is rewritten to describe the
		// partner and saved over it. Otherwise the notice built above is inserted as a new
		// summary.
		if (sysDao.exists(type, fromUid, application
				.getUserPrefs().getUid())) {
			msg.setId(fromUid);
			if (chatUser != null) {
				msg.setTitle(chatUser.getAccount());
			} else {
				msg.setTitle(strArray[0]);
			}
			if (chatType == 4) {
				msg.setMessage("[" + ((com.norromex.show.core.Sticker) obj).path + "]");
			}
			sysDao.saveMessage(msg, application.getUserPrefs(),
					true, type);
		} else {
			sysDao.insertMessage(noticeObj);
		}
		this.onMessagesLoaded(messages);
	}

	/**
	 * Calls g() on the connection. Only when d() then returns null does it store value as
	 * is_online in eim_login_set and broadcast action_reconnect_state, which
	 * TabAContacterActivity's receiver turns into onReconnectStateChanged.
	 */
	public void setReconnectState(boolean value) {
		az xmppConnection = ConnectionManager.getInstance().getConnection();
		xmppConnection.g();
		if (xmppConnection.d() == null) {
			Intent reconnectIntent = new Intent();
			SharedPreferences appPrefs = getSharedPreferences("eim_login_set",
					Context.MODE_PRIVATE);
			appPrefs.edit().putBoolean("is_online", value).commit();
			reconnectIntent.setAction("action_reconnect_state");
			reconnectIntent.putExtra("reconnect_state", value);
			this.sendBroadcast(reconnectIntent);
		}
	}

	/**
	 * sendFlag 1 and readState 1 are set here, and the history adapter labels any row whose
	 * sendFlag is not 0 as the own side. The ids are parsed from strings, so a non-numeric uid or
	 * fromUid throws NumberFormatException.
	 */
	private MsgChat buildMsgChat(Message msg, ChatUser chatUser) {
		String[] strArray = this.toUid.split("@");
		MsgChat msgChat = new MsgChat();
		msgChat.setChatType(Integer.valueOf(msg.getChatType()).intValue());
		msgChat.setTimestamp(Long.valueOf(msg.getCreateTime()).longValue());
		msgChat.setFriendId(Long.valueOf(fromUid).longValue());
		if (chatUser == null) {
			msgChat.setFriendName(msg.getTitle());
		} else {
			msgChat.setFriendName(chatUser.getAccount());
		}
		msgChat.setSenderId(Long.valueOf(msg.getId()).longValue());
		msgChat.setContent(msg.getMessage());
		msgChat.setSendFlag(1);
		msgChat.setType(Integer.valueOf(msg.getType()).intValue());
		msgChat.setReadState(1);
		msgChat.setOwnerId(Long.valueOf(userPrefs.getUid()).longValue());
		// The row id returned by insertChat becomes the MsgChat id as text.
		msgChat.setId(String.valueOf(MessageDao.getInstance(context)
				.insertChat(msgChat)));
		messages.add(msgChat);
		return msgChat;
	}

	/**
	 * Sender fields come from chatUser when it is stored and from msg otherwise; the recipient is
	 * always the own user.
	 */
	private ChatMessage buildNotice(Message msg, ChatUser chatUser) {
		String[] strArray = this.toUid.split("@");
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setFrom(fromUid);
		if (chatUser == null) {
			chatMessage.setFromAccount(msg.getTitle());
			chatMessage.setFromName(msg.getTitle());
			chatMessage.setFromImage(msg.getShowImage());
		} else {
			chatMessage.setFromAccount(chatUser.getAccount());
			chatMessage.setFromName(chatUser.getName());
			chatMessage.setFromImage(chatUser.getImg());
		}
		chatMessage.setTo(application.getUserPrefs().getUid());
		chatMessage.setToName(application.getUserPrefs().getLogin_name());
		chatMessage.setContent(msg.getMessage());
		chatMessage.setId(msg.getId());
		chatMessage.setNoticeTime(msg.getCreateTime());
		chatMessage.setNoticeType(Integer.valueOf(Integer.parseInt(msg.getType())));
		chatMessage.setStatus(Integer.valueOf(1));
		return chatMessage;
	}

	/**
	 * Keys a through f hold the sender id, title, text, image, the fixed 7 and the time, and h
	 * holds the chat type. g, which holds {"name": sticker path}, is present only for chatType 4.
	 */
	private String toJsonString(Message msg, Object obj) {
		JSONObject jObj = new JSONObject();
		Map<String, Object> ext = new HashMap<String, Object>();
		jObj.put("a", Long.valueOf(msg.getId()));
		jObj.put("b", msg.getTitle());
		jObj.put("c", msg.getMessage());
		jObj.put("d", msg.getShowImage());
		jObj.put("e", 7);
		jObj.put("f", Long.valueOf(msg.getCreateTime()));
		if (Integer.valueOf(msg.getChatType()).intValue() == 4) {
			com.norromex.show.core.Sticker sticker = (com.norromex.show.core.Sticker) obj;
			ext.put("name", sticker.path);
			jObj.put("g", ext);
		}
		jObj.put("h", Integer.valueOf(msg.getChatType()));
		return jObj.toString();
	}

	/**
	 * Asks for the page after the rows already held; with pageSize 10, 10 held gives page 2 and 20
	 * gives page 3. It then re-sorts the merged list and returns true only when that page had
	 * rows.
	 */
	protected Boolean loadMoreMessages() {
		List<MsgChat> moreList = MessageDao.getInstance(
				context).queryChatPage(fromUid, userPrefs.getUid(),
				messages.size() / pageSize + 1, pageSize);
		Boolean result = false;
		if (moreList != null && moreList.size() > 0) {
			messages.addAll(moreList);
			Collections.sort(messages);
			result = true;
		}
		return result;
	}

	/**
	 * Passes the current list to the subclass again without querying the database.
	 */
	protected void refreshMessages() {
		this.onMessagesLoaded(messages);
	}

	protected abstract void onNewMessage(MsgChat msgChat);

	protected abstract void onMessagesLoaded(List<MsgChat> messages);

	/**
	 * Created with the object, so onResume registers and onPause unregisters the same receiver
	 * instance.
	 */
	private BroadcastReceiver messageReceiver = new ChatMessageReceiver(this);
}
