/*
 * Stand-in name for Smack 3.x's PacketListener, handing on to the real Smack 3.2.1 library: az adapts
 * each y to org.jivesoftware.smack.PacketListener.
 */
package org.a.a;

import org.a.a.c.h;

public interface y {

	/** processPacket */
	void a(h packet);
}
