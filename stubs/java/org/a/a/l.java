/*
 * Stand-in name for Smack 3.x's ChatManager, handing on to the real Smack 3.2.1 library (the app
 * reaches it only through az.s()).
 */
package org.a.a;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.MessageListener;

public class l {

	private final ChatManager manager;

	l(ChatManager manager) {
		this.manager = manager;
	}

	/** createChat */
	public k a(String userJid, MessageListener listener) {
		return new k(manager.createChat(userJid, listener));
	}
}
