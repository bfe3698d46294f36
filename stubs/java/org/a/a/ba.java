/*
 * Stand-in name for Smack 3.x's XMPPException, handing on to the real Smack 3.2.1 library: it carries
 * the XMPPException that Smack threw.
 */
package org.a.a;

import org.a.a.c.q;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

public class ba extends Exception {

	public ba(XMPPException cause) {
		super(cause.getMessage(), cause);
	}

	/** getXMPPError: null when the server sent no error element */
	public q a() {
		XMPPError error = ((XMPPException) getCause()).getXMPPError();
		return error == null ? null : new q(error);
	}
}
