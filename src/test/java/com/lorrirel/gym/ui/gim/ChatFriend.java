package com.lorrirel.gym.ui.gim;

import android.os.Environment;

import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.user.AccountTest;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test support: the friend on the other end, a second chat client registered straight at the backend replacement. */
final class ChatFriend {

	final String name;
	final String uid;
	final XMPPConnection client;
	private final PacketCollector inbox;

	ChatFriend() throws Exception {
		name = AccountTest.newName();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/sport/androidUser/userRegister.do").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("loginName=" + name + "&password=secret9&displayName=" + name).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		uid = new JSONObject(reply).getJSONObject("content").getString("userId");
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		client = new XMPPConnection(config);
		client.connect();
		client.login(name, "secret9", "test");
		inbox = client.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	String jid() {
		return name + "@xmpp.example";
	}

	/** Makes the friend one of the app user's friends, as the friends list stores them (SlideMyFriendsActivity). */
	void befriend() {
		ChatUser user = new ChatUser();
		user.setId(uid);
		user.setAccount(name);
		user.setName(name);
		user.setMyId(app().getUserPrefs().getUid());
		new ChatUserDao(app()).save(user);
	}

	/** Sends a body in the app's format (keys a to h) to the app's user. */
	void send(String to, int type, String text) {
		Message message = new Message(to + "@xmpp.example", Message.Type.chat);
		message.setBody("{\"a\":\"" + uid + "\",\"b\":\"" + name + "\",\"c\":\"" + text + "\",\"d\":\"\",\"e\":\"" + type
				+ "\",\"f\":\"" + System.currentTimeMillis() + "\",\"g\":{\"rfId\":\"1\",\"account\":\"" + name + "\"},\"h\":\"0\"}");
		client.sendPacket(message);
	}

	/** The next chat body the friend receives, as JSON. */
	JSONObject receive() throws Exception {
		Message message = (Message) inbox.nextResult(20000);
		if (message == null) {
			throw new AssertionError("no message for " + name);
		}
		return new JSONObject(message.getBody());
	}

	void leave() {
		client.disconnect();
	}

	/** Registers the app's user (logged in to the app and the chat) and runs the chat service; returns the name. */
	static String loginApp() {
		// the chat stores keep their files on external storage, as on a phone
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		TestServer.forgetChatStores();
		Robolectric.buildService(IMChatService.class).create();
		return me;
	}

	static RememberApplication app() {
		return (RememberApplication) RuntimeEnvironment.getApplication();
	}
}
