/*
 * Handler bound to an ImageAdapter. A message whose what is 1 calls notifyDataSetChanged on the
 * handler's thread, and every message then reaches the base handleMessage.
 */
package com.lorrirel.gym.ui.user;

import android.os.Handler;
import android.os.Message;

class NotifyAdapterHandler extends Handler{
	final UserAlumUploadActivity.ImageAdapter owner;
		
		NotifyAdapterHandler(UserAlumUploadActivity.ImageAdapter owner){
			this.owner=owner;
		}
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				owner.notifyDataSetChanged(); // owner is the activity's imageAdapter
				break;
			}
			super.handleMessage(msg);
		}
}
