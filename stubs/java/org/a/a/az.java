/*
 * Stand-in name for Smack 3.x's XMPPConnection, handing on to the real Smack 3.2.1 library: it is a
 * real XMPPConnection, with the members the app calls under their short names. Listeners and filters
 * written against y and org.a.a.b.i are adapted to Smack's PacketListener and PacketFilter.
 */
package org.a.a;

import org.a.a.b.i;
import org.a.a.c.h;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XMPPError;

public class az extends XMPPConnection implements w {

	public az(ConnectionConfiguration config) {
		super(config);
	}

	/** isConnected */
	public boolean g() {
		return isConnected();
	}

	/** connect */
	public void a() throws ba {
		try {
			connect();
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** getUser: the full JID once logged in, else null */
	public String d() {
		return getUser();
	}

	/** login; credentials the server refuses come back as Smack's not-authorized error (401) */
	public void a(String username, String password, String resource) throws ba {
		try {
			login(username, password, resource);
		} catch (XMPPException e) {
			if (e.getXMPPError() == null && isConnected()) {
				throw new ba(new XMPPException(e.getMessage(), new XMPPError(XMPPError.Condition.not_authorized), e));
			}
			throw new ba(e);
		}
	}

	/** sendPacket */
	public void a(h packet) {
		sendPacket(packet.packet());
	}

	/** sendPacket, for the real Smack packets the app builds itself */
	public void a(Packet packet) {
		sendPacket(packet);
	}

	/** getRoster */
	public ao c() {
		return new ao(getRoster());
	}

	/** getChatManager */
	public l s() {
		return new l(getChatManager());
	}

	/** addPacketListener */
	public void a(y listener, i filter) {
		addPacketListener(new Listener(listener), new Filter(filter));
	}

	/** removePacketListener */
	public void a(y listener) {
		removePacketListener(new Listener(listener));
	}

	/**
	 * disconnect. Smack 3.2.1 can block for good closing its reader while the reader thread waits on
	 * the socket, so the disconnect runs on its own thread and the caller waits two seconds at most.
	 */
	public void u() {
		Thread closer = new Thread(this::disconnect, "xmpp-disconnect");
		closer.setDaemon(true);
		closer.start();
		try {
			closer.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Hands Smack's packets to a y; equal for the same y, so that it can be removed again. */
	private static final class Listener implements PacketListener {
		private final y listener;

		Listener(y listener) {
			this.listener = listener;
		}

		@Override
		public void processPacket(Packet packet) {
			listener.a(h.of(packet));
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Listener && ((Listener) o).listener == listener;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(listener);
		}
	}

	private static final class Filter implements PacketFilter {
		private final i filter;

		Filter(i filter) {
			this.filter = filter;
		}

		@Override
		public boolean accept(Packet packet) {
			return filter == null || filter.a(h.of(packet));
		}
	}
}
