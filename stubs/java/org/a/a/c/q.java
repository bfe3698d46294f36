/*
 * Stand-in name for Smack 3.x's XMPPError, handing on to the real Smack 3.2.1 XMPPError it holds.
 */
package org.a.a.c;

import org.jivesoftware.smack.packet.XMPPError;

public class q {

	private final XMPPError error;

	public q(XMPPError error) {
		this.error = error;
	}

	/** getCode */
	public int c() {
		return error.getCode();
	}
}
