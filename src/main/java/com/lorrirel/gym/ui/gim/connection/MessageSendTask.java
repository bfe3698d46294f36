/*
 * Runs on its own thread. It looks up an as for friendId with d and falls back to a when d returns
 * null. It then hands the ar built from the user's avatar URL to that as's b, but only when the ar
 * is not null.
 */
package com.lorrirel.gym.ui.gim.connection;

import com.lorrirel.gym.ui.gim.model.User;

import org.a.a.ar;
import org.a.a.as;
import org.a.a.az;

final class MessageSendTask extends Thread {

	final az chatClient;
	final String friendId;
	final User user;

	MessageSendTask(az chatClient, String friendId, User user) {
		this.chatClient = chatClient;
		this.friendId = friendId;
		this.user = user;
	}

	@Override
	public void run() {
		as session = this.chatClient.c().d(this.friendId);
		ar chat = this.chatClient.c().b(this.user.getAvatarUrl());
		try {
			if (session != null) {
				if (chat != null)
					session.b(chat);
			} else {
				// no session for this friend yet: open one first
				session = this.chatClient.c().a(this.friendId);
				if (chat != null)
					session.b(chat);
			}
		} catch (Exception ex) {
			// Any exception, including one thrown by a, is only printed, so the caller never
			// learns that the send failed.
			ex.printStackTrace();
		}
	}
}
