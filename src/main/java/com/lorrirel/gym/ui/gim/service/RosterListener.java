/*
 * Turns calls on its at callbacks into the broadcasts roster.presence.changed, roster.updated,
 * roster.deleted and roster.added, and keeps ChatSessionHelper.userMap in step with them. Each
 * callback resolves the contact through roster(), which reads the connection field of whichever
 * service created the listener. Presence and update calls refresh only users already in the map,
 * deletions remove them and additions always insert.
 */
package com.lorrirel.gym.ui.gim.service;

import android.app.Service;
import android.content.Intent;

import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.model.User;

import java.util.Collection;

import org.a.a.ao;
import org.a.a.ar;
import org.a.a.at;

class RosterListener implements at {

	final Service service;

	// Bound by IMChatService and by IMContactService
	RosterListener(Service service) {
		this.service = service;
	}

	/**
	 * Any service other than IMChatService or IMContactService fails the cast with
	 * ClassCastException.
	 */
	private ao roster() {
		return service instanceof IMChatService ? ((IMChatService) service).connection
				: ((IMContactService) service).connection;
	}

	@Override
	public void a(org.a.a.c.j presence) {
		Intent intent = new Intent();
		intent.setAction("roster.presence.changed");
		String from = presence.n();
		// Drops the resource: "bob@host/phone" becomes "bob@host"; a value without a slash is used
		// whole.
		String contact = from.indexOf("/") < 0 ? from : from.substring(0, from.indexOf("/"));
		ar entry = roster().b(contact);
		if (ChatSessionHelper.userMap.containsKey(contact)) {
			// The broadcast carries the previously cached User, while the map gets a fresh one
			// built from the roster entry.
			intent.putExtra("lovesong_user", ChatSessionHelper.userMap
					.get(contact));
			ChatSessionHelper.userMap.remove(contact);
			ChatSessionHelper.userMap.put(contact, ChatSessionHelper.createUser(
					entry, roster()));
		}
		service.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void a(Collection<String> contacts) {
		for (String contact : contacts) {
			Intent intent = new Intent();
			intent.setAction("roster.updated");
			ar entry = roster().b(contact);
			// Built for every contact, but stored only when the map already holds a non-null user.
			User u = ChatSessionHelper.createUser(entry, roster());
			if (ChatSessionHelper.userMap.get(contact) != null) {
				intent.putExtra("lovesong_user", ChatSessionHelper.userMap.get(contact));
				ChatSessionHelper.userMap.remove(contact);
				ChatSessionHelper.userMap.put(contact, u);
			}
			service.getApplicationContext().sendBroadcast(intent);
		}
	}

	@Override
	public void b(Collection<String> contacts) {
		for (String contact : contacts) {
			Intent intent = new Intent();
			intent.setAction("roster.deleted");
			User u = null;
			if (ChatSessionHelper.userMap.containsKey(contact)) {
				u = ChatSessionHelper.userMap.get(contact);
				ChatSessionHelper.userMap.remove(contact);
			}
			// The extra is null when the contact was never cached.
			intent.putExtra("lovesong_user", u);
			service.getApplicationContext().sendBroadcast(intent);
		}
	}

	@Override
	public void c(Collection<String> contacts) {
		for (String contact : contacts) {
			Intent intent = new Intent();
			intent.setAction("roster.added");
			ar entry = roster().b(contact);
			User u = ChatSessionHelper
					.createUser(entry, roster());
			// Overwrites any user already cached for this contact.
			ChatSessionHelper.userMap.put(contact, u);
			intent.putExtra("lovesong_user", u);
			service.getApplicationContext().sendBroadcast(intent);
		}
	}
}
