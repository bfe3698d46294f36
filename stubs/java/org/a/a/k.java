/*
 * Stand-in name for Smack 3.x's Chat, handing on to the real Smack 3.2.1 library.
 */
package org.a.a;

import org.a.a.c.g;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class k {

	private final Chat chat;

	k(Chat chat) {
		this.chat = chat;
	}

	/** sendMessage */
	public void a(g message) throws ba {
		try {
			chat.sendMessage((Message) message.packet());
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}
}
