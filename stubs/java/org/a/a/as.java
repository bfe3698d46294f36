/*
 * Stand-in name for Smack 3.x's RosterGroup, handing on to the real Smack 3.2.1 library.
 */
package org.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPException;

/**
 * Wraps a real Smack RosterGroup; of maps null to null, e returns a new list of new wrappers.
 */
public class as {

	private final RosterGroup group;

	private as(RosterGroup group) {
		this.group = group;
	}

	static as of(RosterGroup group) {
		return group == null ? null : new as(group);
	}

	/** getName */
	public String a() {
		return group.getName();
	}

	/** setName */
	public void a(String name) {
		group.setName(name);
	}

	/** addEntry */
	public void b(ar entry) throws ba {
		try {
			group.addEntry(entry.entry);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** removeEntry */
	public void c(ar entry) throws ba {
		try {
			group.removeEntry(entry.entry);
		} catch (XMPPException e) {
			throw new ba(e);
		}
	}

	/** getEntries */
	public Collection<ar> e() {
		List<ar> entries = new ArrayList<ar>();
		for (RosterEntry entry : group.getEntries()) {
			entries.add(ar.of(entry));
		}
		return entries;
	}
}
