/*
 * Runs on its own thread. When d already returns an as for friendId, it passes the ar built from
 * the user's avatar URL to that as's c. Unlike MessageSendTask it never calls a, so with no
 * existing as it does nothing.
 */
package com.lorrirel.gym.ui.gim.connection;

import com.lorrirel.gym.ui.gim.model.User;

import org.a.a.ar;
import org.a.a.as;
import org.a.a.az;
import org.a.a.ba;

final class MessageRetryTask extends Thread {

	final az chatClient;
	final String friendId;
	final User user;

	MessageRetryTask(az chatClient, String friendId, User user) {
		this.chatClient = chatClient;
		this.friendId = friendId;
		this.user = user;
	}

	@Override
	public void run() {
		as session = this.chatClient.c().d(this.friendId);
		if (session != null) {
			try {
				ar chat = this.chatClient.c()
						.b(this.user.getAvatarUrl());

				if (chat != null) {
					session.c(chat);
				}
			} catch (ba ex) {
				ex.printStackTrace();
			}
		}
	}
}
