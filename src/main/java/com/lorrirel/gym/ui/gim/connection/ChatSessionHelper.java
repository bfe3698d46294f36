package com.lorrirel.gym.ui.gim.connection;

import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.a.a.ao;
import org.a.a.ar;
import org.a.a.as;
import org.a.a.az;
import org.a.a.ba;

/**
 * 联系人(Roster)管理: 缓存联系人, 分组操作
 */
public class ChatSessionHelper {

	/** Roster users by bare JID, filled by attach and kept current by the roster listeners. */
	public static Map<String, User> userMap = new HashMap<String, User>();

	/** A roster group's users. */
	public static class ContactGroup {
		private final List<User> users;

		public ContactGroup(List<User> users) {
			this.users = users;
		}

		public List<User> getUsers() {
			return users;
		}
	}

	/** The User for a roster entry: JID, name (else the JID's user name) and whether it is online. */
	public static User createUser(ar entry, ao roster) {
		User user = new User();
		String jid = entry.a();
		user.setAvatarUrl(jid);
		user.setNickname(entry.b() != null ? entry.b() : StringUtil.getUserName(jid));
		user.setOnline(roster.f(jid).c() == org.a.a.c.j.b.available);
		return user;
	}

	/** Loads every roster entry of the connection into userMap. */
	public static void attach(az connection) {
		ao roster = connection.c();
		Map<String, User> users = new HashMap<String, User>();
		for (ar entry : roster.e()) {
			users.put(entry.a(), createUser(entry, roster));
		}
		userMap = users;
	}

	public static void detach() {
		userMap = new HashMap<String, User>();
	}

	/** Adds the user to the group (created when missing), off the UI thread. */
	public static void addUserToGroup(User user, String groupName, az connection) {
		new MessageSendTask(connection, groupName, user).start();
	}

	/** Takes the user out of the group, off the UI thread. */
	public static void removeUserFromGroup(User user, String groupName, az connection) {
		new MessageRetryTask(connection, groupName, user).start();
	}

	/** Takes the user out of every group, then adds it to the given one, off the UI thread. */
	public static void moveUserToGroup(final User user, final String groupName, final az connection) {
		new Thread() {
			@Override
			public void run() {
				ar entry = connection.c().b(user.getAvatarUrl());
				if (entry == null) {
					return;
				}
				for (as group : entry.c()) {
					new MessageRetryTask(connection, group.a(), user).run();
				}
				new MessageSendTask(connection, groupName, user).run();
			}
		}.start();
	}

	/** Deletes the JID from the roster. */
	public static void removeUser(String jid) throws ba {
		ao roster = ConnectionManager.getInstance().getConnection().c();
		ar entry = roster.b(jid);
		if (entry != null) {
			roster.c(entry);
		}
	}

	/** A group goes away with its last entry: takes every entry out of it, off the UI thread. */
	public static void removeGroup(final String groupName, final az connection) {
		new Thread() {
			@Override
			public void run() {
				as group = connection.c().d(groupName);
				if (group == null) {
					return;
				}
				Collection<ar> entries = group.e();
				for (ar entry : entries) {
					try {
						group.c(entry);
					} catch (ba e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/** The cached user for a JID, else one made from its roster entry; null when not in the roster. */
	public static User getUserByJid(String jid, az connection) {
		User user = userMap.get(jid);
		if (user == null) {
			ao roster = connection.c();
			ar entry = roster.b(jid);
			if (entry != null) {
				user = createUser(entry, roster);
			}
		}
		return user;
	}
}
