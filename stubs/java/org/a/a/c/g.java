/*
 * Stand-in name for Smack 3.x's Message, handing on to the real Smack 3.2.1 Message it holds.
 */
package org.a.a.c;

import org.jivesoftware.smack.packet.Message;

public class g extends h {

	/** Message.Type */
	public enum c {
		normal, chat, groupchat, headline, error
	}

	public g() {
		this(new Message());
	}

	g(Message message) {
		super(message);
	}

	/** getType */
	public c a() {
		return c.valueOf(((Message) packet()).getType().name());
	}

	/** getBody */
	public String e() {
		return ((Message) packet()).getBody();
	}

	/** setBody */
	public void e(String body) {
		((Message) packet()).setBody(body);
	}
}
