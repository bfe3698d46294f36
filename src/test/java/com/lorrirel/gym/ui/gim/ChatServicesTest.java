package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrirel.gym.Peer;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.gim.service.IMContactService;
import com.lorrirel.gym.ui.gim.service.IMSystemMsgService;
import com.lorrirel.gym.ui.gim.service.ReConnectService;
import com.cyrevia.app.config.AppConfig;
import com.lorrirel.gym.ui.user.AccountTest;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.RosterPacket;
import org.a.a.az;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/** The chat services against another chat client: receiving chats, contacts and system messages, keeping the connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatServicesTest extends ServerTest {

	/** Registers and logs in a user through the app and waits until its chat login has finished. */
	static String registerMe() {
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		TestServer.until(() -> app().getUserPrefs().getUid().equals(app().getLoginConfig().getLoginId())
				&& String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		// The chat stores pick their database once, from the login id saved then: start them afresh
		// for this user, as a new process would.
		TestServer.forgetChatStores();
		return me;
	}

	/** Registers a second user straight at the backend replacement, which makes its chat account; returns its uid. */
	static String registerOther(String name) {
		return Peer.register(name, name).uid;
	}

	/** A plain chat client logged in as that user. */
	static XMPPConnection client(String name) throws Exception {
		return client(name, "secret9");
	}

	/** A second chat client, logged in as the user with this login name. */
	public static XMPPConnection client(String name, String password) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection client = new XMPPConnection(config);
		client.connect();
		client.login(name, password, "test");
		return client;
	}

	/** Collects the app's broadcasts of one action; they arrive on the main looper, which TestServer.until runs. */
	static List<Intent> receive(String action) {
		List<Intent> received = new ArrayList<>();
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
		return received;
	}

	@Test
	public void chatsFromAnUnknownSenderAreStoredBroadcastAndNotified() throws Exception {
		String me = registerMe();
		String myUid = app().getUserPrefs().getUid();
		ServiceController<IMChatService> service = Robolectric.buildService(IMChatService.class).create();
		List<Intent> broadcasts = receive("roster.newmessage");

		String other = AccountTest.newName();
		String otherUid = registerOther(other);
		XMPPConnection client = client(other);
		for (String text : new String[] {"你好", "在吗"}) {
			Message chat = new Message(me + "@xmpp.example", Message.Type.chat);
			chat.setBody("{\"a\":\"" + otherUid + "\",\"b\":\"" + other + "\",\"c\":\"" + text + "\",\"d\":\"\",\"e\":\"7\",\"f\":\""
					+ System.currentTimeMillis() + "\",\"h\":\"0\"}");
			client.sendPacket(chat);
		}
		TestServer.until(() -> broadcasts.size() == 2);
		client.disconnect();
		service.destroy();

		assertEquals(other + "@xmpp.example", broadcasts.get(1).getStringExtra("toUid"));
		assertEquals(otherUid, broadcasts.get(1).getStringExtra("fromUid"));
		assertEquals(2, MessageDao.getInstance(app()).queryChatPage(otherUid, myUid, 1, 10).size());
		assertEquals(2, (int) SysMessageDao.getInstance(app()).getMsgNumber("7", otherUid, myUid));
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void contactsAreAskedBackRelayedAndSystemMessagesNotified() throws Exception {
		String me = registerMe();
		String myJid = me + "@xmpp.example";
		ServiceController<IMContactService> contacts = Robolectric.buildService(IMContactService.class).create().startCommand(0, 1);
		ServiceController<IMSystemMsgService> system = Robolectric.buildService(IMSystemMsgService.class).create();
		List<Intent> added = receive("roster.added");

		String other = AccountTest.newName();
		registerOther(other);
		XMPPConnection friend = client(other);
		friend.getRoster().createEntry(myJid, me, null);
		// the app accepts and asks back, so both see each other
		TestServer.until(() -> friend.getRoster().getEntry(myJid) != null
				&& friend.getRoster().getEntry(myJid).getType() == RosterPacket.ItemType.both);
		TestServer.until(() -> !added.isEmpty());
		assertEquals(other + "@xmpp.example", ((User) added.get(0).getParcelableExtra("lovesong_user")).getAvatarUrl());

		Message notice = new Message(myJid, Message.Type.normal);
		notice.setBody("{\"a\":\"1\",\"b\":\"系统通知\",\"c\":\"欢迎\",\"d\":\"\",\"e\":\"10\",\"f\":\""
				+ System.currentTimeMillis() + "\",\"h\":\"0\"}");
		friend.sendPacket(notice);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		TestServer.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		friend.disconnect();
		contacts.destroy();
		system.destroy();
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("系统通知", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	@Test
	public void droppedConnectionComesBackWhenTheNetworkDoesAndTellsTheScreens() throws Exception {
		String me = registerMe();
		az connection = ConnectionManager.getInstance().getConnection();
		List<Intent> states = receive("action_reconnect_state");
		long created = System.currentTimeMillis();
		ServiceController<ReConnectService> keeper = Robolectric.buildService(ReConnectService.class).create();
		// the service's own check runs 1 s after it starts and then every 15 s: let the first one pass
		// while all is well, so that the network's return is what brings the connection back below
		java.lang.reflect.Field task = ReConnectService.class.getDeclaredField("reconnectTask");
		task.setAccessible(true);
		TimerTask check = (TimerTask) task.get(keeper.get());
		TestServer.until(() -> check.scheduledExecutionTime() >= created);

		// the network goes: the app hears of it and its socket to the chat server dies
		NetworkInfo network = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AtomicBoolean dropped = new AtomicBoolean();
		connection.addConnectionListener(new AbstractConnectionListener() {
			@Override
			public void connectionClosedOnError(Exception e) {
				dropped.set(true);
			}
		});
		java.lang.reflect.Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(connection)).close();
		// Smack has shut the connection down (its listeners hear of it last)
		TestServer.until(() -> dropped.get() && states.size() == 1);
		assertFalse(connection.g());
		assertFalse(states.get(0).getBooleanExtra("reconnect_state", true));

		shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestServer.until(() -> states.size() == 2);
		keeper.destroy();
		assertTrue(states.get(1).getBooleanExtra("reconnect_state", false));
		assertTrue(connection.isAuthenticated());
		assertEquals(me + "@xmpp.example/" + AppConfig.emptyValue, connection.d());
		assertTrue(app().getSharedPreferences("eim_login_set", 0).getBoolean("is_online", false));
	}
}
