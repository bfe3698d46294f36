/*
 * Part of the backend replacement (stubs/server): keeps each user's account on the chat server
 * (prosody, stubs/xmpp) in step with the user's login name and password. Where no chat server is
 * installed, accounts are not made and the chat login fails as it would with the server down.
 */
package gymserver;

import java.io.File;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

class Xmpp {

	static final String HOST = "xmpp.example";

	static void createAccount(String login, String password) {
		prosodyctl("register", login, HOST, password);
	}

	/** register on an existing account sets its password in place, so its roster stays. */
	static void setPassword(String login, String password) {
		createAccount(login, password);
	}

	/** The system account the notices come from. */
	private static final String SYSTEM = "gymsystem";
	private static XMPPConnection system;

	/** Sends a system notice (a chat message whose body the app parses) to the user's chat account. */
	static synchronized void send(String toLogin, String body) {
		if (!new File(System.getProperty("gymserver.prosodyConfig", "target/xmpp/prosody.cfg.lua")).exists()) {
			return;
		}
		try {
			if (system == null || !system.isAuthenticated()) {
				createAccount(SYSTEM, SYSTEM + "-notices");
				ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, HOST);
				config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
				system = new XMPPConnection(config);
				system.connect();
				system.login(SYSTEM, SYSTEM + "-notices", "server");
			}
			Message notice = new Message(toLogin + "@" + HOST, Message.Type.chat);
			notice.setBody(body);
			system.sendPacket(notice);
		} catch (Exception e) {
			e.printStackTrace();
			system = null;
		}
	}

	/** Sends a notice in the form the app parses: a its source's id, b name, c text, d image, e type, f time, g details. */
	static void sendNotice(String toLogin, String a, String b, String c, String d, int type, JsonObject g) {
		JsonObject body = new JsonObject();
		body.addProperty("a", a);
		body.addProperty("b", b);
		body.addProperty("c", c);
		body.addProperty("d", d);
		body.addProperty("e", type);
		body.addProperty("f", System.currentTimeMillis());
		body.add("g", g);
		body.addProperty("h", 0);
		send(toLogin, body.toString());
	}

	private static void prosodyctl(String... args) {
		File config = new File(System.getProperty("gymserver.prosodyConfig", "target/xmpp/prosody.cfg.lua"));
		if (!config.exists()) {
			return;
		}
		String[] command = new String[args.length + 3];
		command[0] = "prosodyctl";
		command[1] = "--config";
		System.arraycopy(args, 0, command, 3, args.length);
		try {
			// the real folder (target/xmpp links to it), which the prosody user can reach
			command[2] = config.getCanonicalPath();
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
