/*
 * Stand-in name for Smack 3.x's Presence, handing on to the real Smack 3.2.1 Presence it holds.
 */
package org.a.a.c;

import org.jivesoftware.smack.packet.Presence;

public class j extends h {

	/** Presence.Type */
	public enum b {
		available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
	}

	public j(b type) {
		this(new Presence(Presence.Type.valueOf(type.name())));
	}

	j(Presence presence) {
		super(presence);
	}

	/** getType */
	public b c() {
		return b.valueOf(((Presence) packet()).getType().name());
	}
}
