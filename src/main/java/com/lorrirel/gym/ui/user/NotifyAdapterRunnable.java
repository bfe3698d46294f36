/*
 * Runnable that sends a what=1 message to the adapter's handler, so the adapter refresh runs on
 * that handler's thread, not the caller's.
 */
package com.lorrirel.gym.ui.user;

import android.os.Message;

class NotifyAdapterRunnable implements Runnable{
	final UserAlumUploadActivity.ImageAdapter owner;
	
	NotifyAdapterRunnable(UserAlumUploadActivity.ImageAdapter owner){
		this.owner=owner;
	}
		@Override
		public void run() {
			Message message=new Message();
			message.what = 1;
			owner.handler.sendMessage(message);
		}
}
