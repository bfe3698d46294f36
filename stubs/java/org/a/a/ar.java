/*
 * Stand-in name for Smack 3.x's RosterEntry, handing on to the real Smack 3.2.1 library.
 */
package org.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

public class ar {

	final RosterEntry entry;

	private ar(RosterEntry entry) {
		this.entry = entry;
	}

	static ar of(RosterEntry entry) {
		return entry == null ? null : new ar(entry);
	}

	/** getUser: the bare JID */
	public String a() {
		return entry.getUser();
	}

	/** getName */
	public String b() {
		return entry.getName();
	}

	/** getGroups */
	public Collection<as> c() {
		List<as> groups = new ArrayList<as>();
		for (RosterGroup group : entry.getGroups()) {
			groups.add(as.of(group));
		}
		return groups;
	}
}
