package com.lorrirel.gym.ui.gim;

import static com.lorrirel.gym.ServerTest.app;

import android.os.Environment;

import com.lorrirel.gym.Peer;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.user.AccountTest;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Test support: the friend on the other end, a second chat client registered straight at the backend replacement. */
final class ChatFriend {

	final String name;
	final String uid;
	final XMPPConnection client;
	private final PacketCollector inbox;

	ChatFriend() throws Exception {
		name = AccountTest.newName();
		uid = Peer.register(name, name).uid;
		client = ChatServicesTest.client(name);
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
		// with storage mounted, as on a phone, the chat stores keep their own database file
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		TestServer.forgetChatStores();
		Robolectric.buildService(IMChatService.class).create();
		return me;
	}

}
