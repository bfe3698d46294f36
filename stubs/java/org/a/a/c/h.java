/*
 * Stand-in name for Smack 3.x's Packet, handing on to the real Smack 3.2.1 library: it holds a real
 * Smack packet. Messages and presences come wrapped as g and j.
 */
package org.a.a.c;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class h {

	private final Packet packet;

	h(Packet packet) {
		this.packet = packet;
	}

	/** Wraps a packet that Smack delivered: a Message as g, a Presence as j. */
	public static h of(Packet packet) {
		if (packet instanceof Message) {
			return new g((Message) packet);
		}
		if (packet instanceof Presence) {
			return new j((Presence) packet);
		}
		return new h(packet);
	}

	/** The real Smack packet. */
	public Packet packet() {
		return packet;
	}

	/** setTo */
	public void k(String to) {
		packet.setTo(to);
	}

	/** getFrom */
	public String n() {
		return packet.getFrom();
	}

	/** setProperty */
	public void a(String name, Object value) {
		packet.setProperty(name, value);
	}
}
