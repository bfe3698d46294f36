/*
 * Stand-in name for Smack 3.x's ReconnectionManager, handing on to the real Smack 3.2.1 library. The
 * app only loads this class by name (CameraListActivity); loading it loads the real one.
 */
package org.a.a;

import org.jivesoftware.smack.ReconnectionManager;

public final class al {

	static {
		try {
			Class.forName(ReconnectionManager.class.getName());
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private al() {
	}
}
