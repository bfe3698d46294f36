/*
 * Main-thread handler for PollTimer's messages: each one turns the last touched row white and
 * clears running, which ends the timer thread's loop.
 */
package com.lorrirel.gym.adapter.plan;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class TimerResetHandler extends Handler {
	final TaskListAdapter adapter;

	TimerResetHandler(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.touchedView.setBackgroundColor(Color.WHITE);
		adapter.running = false;
		super.handleMessage(msg);
	}
}
