/*
 * Passes every message to k.b and returns false, so the Handler still runs its own handleMessage.
 */
package com.mob.tools.b;

import android.os.Handler;
import android.os.Message;

final class l implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {
		k.b(msg);
		return false;
	}
}
