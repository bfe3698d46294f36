/*
 * Stand-in name for Smack 3.x's Roster, handing on to the real Smack 3.2.1 library. Roster listeners
 * written against at are adapted to Smack's RosterListener.
 */
package org.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.a.a.c.h;
import org.a.a.c.j;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

public class ao {

	/** Roster.SubscriptionMode */
	public enum d {
		accept_all, reject_all, manual
	}

	private final Roster roster;

	ao(Roster roster) {
		this.roster = roster;
	}

	/** getDefaultSubscriptionMode */
	public static d a() {
		return d.valueOf(Roster.getDefaultSubscriptionMode().name());
	}

	/** addRosterListener */
	public void a(at listener) {
		roster.addRosterListener(new Listener(listener));
	}

	/** removeRosterListener */
	public void b(at listener) {
		roster.removeRosterListener(new Listener(listener));
	}

	/** getEntry */
	public ar b(String user) {
		return ar.of(roster.getEntry(user));
	}

	/** getEntries */
	public Collection<ar> e() {
		List<ar> entries = new ArrayList<ar>();
		for (RosterEntry entry : roster.getEntries()) {
			entries.add(ar.of(entry));
		}
		return entries;
	}

	/** getGroup: null when there is no such group */
	public as d(String name) {
		return as.of(roster.getGroup(name));
	}

	/** createGroup */
	public as a(String name) {
		return as.of(roster.createGroup(name));
	}

	/** createEntry */
	public void a(String user, String name, String[] groups) throws ba {
		try {
			roster.createEntry(user, name, groups);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** removeEntry */
	public void c(ar entry) throws ba {
		try {
			roster.removeEntry(entry.entry);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** getPresence */
	public j f(String user) {
		return (j) h.of(roster.getPresence(user));
	}

	/** Hands Smack's roster events to an at; equal for the same at, so that it can be removed again. */
	private static final class Listener implements RosterListener {
		private final at listener;

		Listener(at listener) {
			this.listener = listener;
		}

		@Override
		public void entriesAdded(Collection<String> addresses) {
			listener.c(addresses);
		}

		@Override
		public void entriesUpdated(Collection<String> addresses) {
			listener.a(addresses);
		}

		@Override
		public void entriesDeleted(Collection<String> addresses) {
			listener.b(addresses);
		}

		@Override
		public void presenceChanged(Presence presence) {
			listener.a((j) h.of(presence));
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
}
