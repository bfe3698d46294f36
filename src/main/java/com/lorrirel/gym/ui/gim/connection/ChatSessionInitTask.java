/*
 * Runs on its own thread and calls a for friendId only when d returns null, so a is skipped
 * whenever d already finds one; any exception is printed and dropped.
 */
package com.lorrirel.gym.ui.gim.connection;

import org.a.a.az;

final class ChatSessionInitTask extends Thread {

	final az chatClient;
	final String friendId;

	ChatSessionInitTask(az chatClient, String friendId) {
		this.chatClient = chatClient;
		this.friendId = friendId;
	}

	@Override
	public void run() {
		try {
			if (this.chatClient.c().d(this.friendId) == null)
				this.chatClient.c().a(this.friendId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
