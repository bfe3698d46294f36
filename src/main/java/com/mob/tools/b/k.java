/*
 * The dispatch step of a Handler that has l as its Callback: a message whose obj is a
 * Handler.Callback is handed to that callback before the Handler's own handleMessage runs.
 * Messages carrying anything else pass through untouched.
 */
package com.mob.tools.b;

import android.os.Handler;
import android.os.Message;

final class k {

	static void b(Message msg) {
		if (msg.obj instanceof Handler.Callback) {
			((Handler.Callback) msg.obj).handleMessage(msg);
		}
	}
}
