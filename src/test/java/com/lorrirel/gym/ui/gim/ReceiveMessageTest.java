package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.user.AccountTest;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Chats sent to the logged-in user by another chat client are stored, broadcast and notified. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void forgetConnection() {
		TestServer.forgetChatConnection();
	}

	static RememberApplication app() {
		return (RememberApplication) RuntimeEnvironment.getApplication();
	}

	/** Registers and logs in a user through the app and waits until its chat login has finished. */
	static String registerMe() {
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		TestServer.until(() -> app().getUserPrefs().getUid().equals(app().getLoginConfig().getLoginId())
				&& String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		// The chat stores pick their database once, from the login id saved then: start them afresh
		// for this user, as a new process would.
		forget(MessageDao.class);
		forget(SysMessageDao.class);
		return me;
	}

	private static void forget(Class<?> dao) {
		try {
			java.lang.reflect.Field instance = dao.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a second user straight at the backend replacement, which makes its chat account; returns its uid. */
	static String registerOther(String name) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/sport/androidUser/userRegister.do").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("loginName=" + name + "&password=secret9&displayName=" + name).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return reply.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
	}

	/** A plain chat client logged in as that user. */
	static XMPPConnection client(String name) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection client = new XMPPConnection(config);
		client.connect();
		client.login(name, "secret9", "test");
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
}
