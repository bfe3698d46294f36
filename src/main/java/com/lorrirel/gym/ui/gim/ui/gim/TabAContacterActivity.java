/*
 * Base screen for contact lists. It keeps one ContactReceiver, registers it for eight roster and
 * system actions in onResume and unregisters it in onPause, starting and stopping SdkConfig
 * alongside. For each broadcast the receiver reads the user and notice extras and dispatches by
 * action to the abstract hooks that subclasses implement. The protected helpers forward group,
 * subscription and contact edits to ChatSessionHelper or to the current connection from
 * ConnectionManager. openChat starts MsgTabChatActivity with the toUid and fromUid extras that
 * TabAChatActivity reads.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.MenuAndExitLocationActivity;
import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.util.StringUtil;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

import java.util.List;

import org.a.a.ba;

public abstract class TabAContacterActivity extends MenuAndExitLocationActivity {
	private static final String LOG_TAG = "AContacterActivity";
	/**
	 * Passed as the fromUid extra by openChat; it stays empty unless a subclass sets it.
	 */
	public String fromUid = "";
	private ContactReceiver contactReceiver = null;
	protected int unreadCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is created once here, so onResume and onPause act on the same instance.
		this.initReceiver();
	}

	private void initReceiver() {
		contactReceiver = new ContactReceiver();
	}

	@Override
	public void onPause() {
		// Pairs with registerReceiver in onResume, so the receiver is registered only while the
		// screen is in front.
		unregisterReceiver(contactReceiver);
		com.norromex.show.sdk.SdkConfig.stop(TabAContacterActivity.this); // 停止接收，如果子类有需要可以在子类中必须手动调用启动
		super.onPause();
	}

	@Override
	public void onResume() {
		com.norromex.show.sdk.SdkConfig.start(TabAContacterActivity.this);
		// 注册广播接收Roster中的变化
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("roster.added");
		mFilter.addAction("roster.deleted");
		mFilter.addAction("roster.presence.changed");
		mFilter.addAction("roster.updated");
		mFilter.addAction("roster.subscribe");
		mFilter.addAction("roster.newmessage");
		mFilter.addAction("action_sys_msg");
		// This is the action that TabAChatActivity.setReconnectState broadcasts.
		mFilter.addAction("action_reconnect_state");
		registerReceiver(contactReceiver, mFilter);
		super.onResume();
	}

	protected void sendSubscribe(org.a.a.c.j.b type, String to) {
		org.a.a.c.j subscribe = new org.a.a.c.j(type);
		subscribe.k(to);
		ConnectionManager.getInstance().getConnection()
				.a((org.a.a.c.h) subscribe);
	}

	// 用于添加好友到分组中
	protected void addToGroup(User user, String groupName) {
		// Forwards the arguments to ChatSessionHelper without checking them first.
		ChatSessionHelper.addUserToGroup(
				user, groupName,
				ConnectionManager.getInstance()
						.getConnection());
	}

	// 用于将好友移出分组
	protected void removeFromGroup(User user, String groupName) {
		// A null user, an empty group name or either of the two fixed group names ends the call
		// with no change.
		if (user != null && StringUtil.isNotEmpty(groupName)) {
			if ("所有好友".equals(groupName)
					|| "未分组好友".equals(groupName)) {
				return;
			}
			ChatSessionHelper.removeUserFromGroup(
					user, groupName,
					ConnectionManager.getInstance()
							.getConnection());
		}
	}

	// 用于将好友从一个分组移动到另一个分组
	protected void moveToGroup(User user, String groupName) {
		// Uses the same guards as removeFromGroup before calling the helper.
		if (user != null && StringUtil.isNotEmpty(groupName)) {
			if ("所有好友".equals(groupName)
					|| "未分组好友".equals(groupName)) {
				return;
			}
			ChatSessionHelper.moveUserToGroup(
					user, groupName,
					ConnectionManager.getInstance()
							.getConnection());
		}
	}

	protected void addGroupMembers(String groupName, String nick, String[] array)
			throws ba {
		// Delegates to the connection's c() object, and its checked exception ba is passed up to
		// the caller.
		ConnectionManager.getInstance().getConnection().c()
				.a(groupName, nick, array);
	}

	protected void removeContact(String userJID) throws ba {
		ChatSessionHelper.removeUser(userJID);
	}

	protected void renameContact(String userJID, String newName) {
		ConnectionManager.getInstance().getConnection().c()
				.d(userJID).a(newName);
	}

	// 删除一个分组
	protected void deleteGroup(String group) {
		ChatSessionHelper.removeGroup(
				group,
				ConnectionManager.getInstance()
						.getConnection());
	}

	protected void openChat(Context context, User user) {
		Intent i = new Intent(context, MsgTabChatActivity.class);
		// The partner address is getAvatarUrl plus "@" plus the xmpp_host string; for example,
		// 1001 and host h give "1001@h". TabAChatActivity later splits it at "@".
		i.putExtra("toUid",
				user.getAvatarUrl() + "@" + getResources().getString(R.string.xmpp_host));
		i.putExtra("fromUid", this.fromUid);
		startActivity(i);
		// This is a reference comparison: that screen is finished only when the caller passed the
		// very context stored in OtherUserDetailActivity.appContext, and only if it is not already
		// finishing.
		if (context == OtherUserDetailActivity.appContext) {
			Activity activity = (Activity) OtherUserDetailActivity.appContext;
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Compares from with each user's getAvatarUrl across every group, skipping null or empty user
	 * lists; an empty group list returns false.
	 */
	protected boolean hasContact(String from,
			List<ChatSessionHelper.ContactGroup> contactGroupList) {
		for (ChatSessionHelper.ContactGroup group : contactGroupList) {
			List<User> userList = group.getUsers();
			if (userList != null && userList.size() > 0) {
				for (User user : userList) {
					if (user.getAvatarUrl().equals(from)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private class ContactReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action; an action with no matching branch produces no call.
			String action = intent.getAction();
			// Both extras are read for every action, and each is null when the broadcast did not
			// carry it.
			User user = (User) intent.getParcelableExtra("lovesong_user");
			ChatMessage noticeObj = (ChatMessage) intent
					.getSerializableExtra("notice");
			if ("roster.added".equals(action)) {
				onContactAdded(user);
			} else if ("roster.deleted".equals(action)) {
				onContactDeleted(user);
			} else if ("roster.presence.changed"
					.equals(action)) {
				onPresenceChanged(user);
			} else if ("roster.updated".equals(action)) {
				onContactUpdated(user);
			} else if ("roster.subscribe".equals(action)) {
				String from = intent
						.getStringExtra("roster.subscribe.from");
				onSubscribeRequest(from);
			} else if ("roster.newmessage".equals(action)) {
				String messageType = intent.getStringExtra("noticeId");
				onNoticeReceived(noticeObj);
			} else if ("action_reconnect_state".equals(action)) {
				// Defaults to true when the broadcast has no reconnect_state extra.
				boolean value = intent.getBooleanExtra("reconnect_state", true);
				onReconnectStateChanged(value);
			}
		}

	}

	/**
	 * Called by ContactReceiver with the user extra of the matching roster broadcast.
	 */
	protected abstract void onContactAdded(User user);

	protected abstract void onNoticeReceived(ChatMessage notice);

	protected abstract void onSubscribeRequest(String from);

	protected abstract void onReconnectStateChanged(boolean value);

	protected abstract void onContactDeleted(User user);

	protected abstract void onPresenceChanged(User user);

	protected abstract void onContactUpdated(User user);

}
