/*
 * Stand-in name for Smack 3.x's RosterListener, handing on to the real Smack 3.2.1 library: ao adapts
 * each at to org.jivesoftware.smack.RosterListener.
 */
package org.a.a;

import java.util.Collection;

import org.a.a.c.j;

public interface at {

	/** presenceChanged */
	void a(j presence);

	/** entriesUpdated */
	void a(Collection<String> addresses);

	/** entriesDeleted */
	void b(Collection<String> addresses);

	/** entriesAdded */
	void c(Collection<String> addresses);
}
