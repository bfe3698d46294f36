/*
 * Part of the backend replacement (stubs/server): keeps each user's account on the chat server
 * (prosody, stubs/xmpp) in step with the user's login name and password. Where no chat server is
 * installed, accounts are not made and the chat login fails as it would with the server down.
 */
package gymserver;

import java.io.File;

class Xmpp {

	static final String HOST = "xmpp.example";

	static void createAccount(String login, String password) {
		prosodyctl("register", login, HOST, password);
	}

	static void setPassword(String login, String password) {
		prosodyctl("deluser", login + "@" + HOST);
		createAccount(login, password);
	}

	private static void prosodyctl(String... args) {
		File config = new File(System.getProperty("gymserver.prosodyConfig", "target/xmpp/prosody.cfg.lua"));
		if (!config.exists()) {
			return;
		}
		String[] command = new String[args.length + 3];
		command[0] = "prosodyctl";
		command[1] = "--config";
		command[2] = config.getAbsolutePath();
		System.arraycopy(args, 0, command, 3, args.length);
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
