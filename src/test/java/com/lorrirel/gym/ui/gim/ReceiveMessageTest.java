package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A friend request sent to the logged-in user by another chat client is stored, broadcast and notified. */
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

	/** Registers a second user straight at the backend replacement, which makes its chat account. */
	private static String registerOther(String name) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/sport/androidUser/userRegister.do").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("loginName=" + name + "&password=secret9&displayName=" + name).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return reply.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void friendRequestNoticeIsStoredBroadcastAndNotified() throws Exception {
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		RememberApplication app = (RememberApplication) RuntimeEnvironment.getApplication();
		TestServer.until(() -> app.getUserPrefs().getUid().equals(app.getLoginConfig().getLoginId()));
		Robolectric.buildService(IMChatService.class).create();

		String other = AccountTest.newName();
		String otherUid = registerOther(other);
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection client = new XMPPConnection(config);
		client.connect();
		client.login(other, "secret9", "test");
		Message notice = new Message(me + "@xmpp.example", Message.Type.chat);
		notice.setBody("{\"a\":\"" + otherUid + "\",\"b\":\"" + other + "\",\"c\":\"想加你为好友\",\"d\":\"\",\"e\":\"1\",\"f\":\""
				+ System.currentTimeMillis() + "\",\"g\":{\"rfId\":\"77\",\"account\":\"" + other + "\"},\"h\":\"0\"}");
		client.sendPacket(notice);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestServer.until(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		client.disconnect();

		boolean broadcast = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			broadcast |= "roster.newmessage".equals(intent.getAction()) && otherUid.equals(intent.getStringExtra("fromUid"));
		}
		assertTrue(broadcast);
		assertTrue(SysMessageDao.getInstance(app).countByTypes("1,3,4", otherUid, app.getUserPrefs().getUid()) > 0);
	}
}
