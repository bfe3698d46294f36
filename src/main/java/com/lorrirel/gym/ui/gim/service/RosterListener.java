package com.lorrirel.gym.ui.gim.service;

import android.content.Intent;

import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.model.User;

import java.util.Collection;

import org.a.a.ar;
import org.a.a.at;

class RosterListener implements at {

	final IMChatService service;

	RosterListener(IMChatService service) {
		this.service = service;
	}

	@Override
	public void a(org.a.a.c.j presence) {
		Intent intent = new Intent();
		intent.setAction("roster.presence.changed");
		String from = presence.n();
		String contact = from.substring(0, from.indexOf("/"));
		ar entry = service.connection.b(contact);
		if (ChatSessionHelper.userMap.containsKey(contact)) {
			intent.putExtra("lovesong_user", ChatSessionHelper.userMap
					.get(contact));
			ChatSessionHelper.userMap.remove(contact);
			ChatSessionHelper.userMap.put(contact, ChatSessionHelper.createUser(
					entry, service.connection));
		}
		service.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void a(Collection<String> contacts) {
		for (String contact : contacts) {
			Intent intent = new Intent();
			intent.setAction("roster.updated");
			ar entry = service.connection.b(contact);
			User u = ChatSessionHelper.createUser(entry, service.connection);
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
			intent.putExtra("lovesong_user", u);
			service.getApplicationContext().sendBroadcast(intent);
		}
	}

	@Override
	public void c(Collection<String> contacts) {
		for (String contact : contacts) {
			Intent intent = new Intent();
			intent.setAction("roster.added");
			ar entry = service.connection.b(contact);
			User u = ChatSessionHelper
					.createUser(entry, service.connection);
			ChatSessionHelper.userMap.put(contact, u);
			intent.putExtra("lovesong_user", u);
			service.getApplicationContext().sendBroadcast(intent);
		}
	}
}
