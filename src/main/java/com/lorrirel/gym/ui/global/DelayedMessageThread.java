/*
 * Background thread that waits 1600 ms and then sends a message with what 0 to the given handler.
 */
package com.lorrirel.gym.ui.global;

import android.os.Handler;
import android.os.Message;

class DelayedMessageThread extends Thread {

	final OtherUserDetailActivity activity;
	final Handler handler;
	
	DelayedMessageThread(OtherUserDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try {
			// If the sleep is interrupted, the message is sent early.
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
    }
    
}
