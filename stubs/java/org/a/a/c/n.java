/*
 * Stand-in name for Smack 3.x's RosterPacket, handing on to the real Smack 3.2.1 library. The app only
 * uses its item type, as the type of a field (gim.model.User).
 */
package org.a.a.c;

public class n {

	/** RosterPacket.ItemType */
	public enum c {
		none, to, from, both, remove
	}

	private n() {
	}
}
