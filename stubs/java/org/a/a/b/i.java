/*
 * Stand-in name for Smack 3.x's PacketFilter, handing on to the real Smack 3.2.1 library: az adapts
 * each i to org.jivesoftware.smack.filter.PacketFilter.
 */
package org.a.a.b;

import org.a.a.c.h;

public interface i {

	/** accept */
	boolean a(h packet);
}
