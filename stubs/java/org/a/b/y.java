/*
 * Stand-in name for Smack 3.x's OfflineMessageManager (smackx), handing on to the real Smack 3.2.1
 * library.
 */
package org.a.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.a.a.az;
import org.a.a.ba;
import org.a.a.c.g;
import org.a.a.c.h;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;

/**
 * Fetches and deletes offline messages through Smack's OfflineMessageManager, wrapping each
 * Message as g and each XMPPException as ba.
 */
public class y {

	private final OfflineMessageManager manager;

	public y(az connection) {
		manager = new OfflineMessageManager(connection);
	}

	/** getMessages */
	public Iterator<g> d() throws ba {
		try {
			List<g> messages = new ArrayList<g>();
			Iterator<Message> it = manager.getMessages();
			while (it.hasNext()) {
				messages.add((g) h.of(it.next()));
			}
			return messages.iterator();
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** deleteMessages */
	public void e() throws ba {
		try {
			manager.deleteMessages();
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}
}
