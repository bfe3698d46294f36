/*
 * Stand-in for ShareSDK's Platform (a third-party account service). showUser signs in at once,
 * with the account given by these system properties:
 *   sharesdk.userId, sharesdk.userName   the user id and display name of the signed-in account
 * When both are set, the platform's db holds them and the listener's onComplete gets
 * ACTION_USER_INFOR and a map {id, name}; otherwise onError gets ACTION_USER_INFOR and an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Signs in and reads the account; the account argument is not used. */
	public void showUser(String account) {
		String userId = System.getProperty("sharesdk.userId");
		String userName = System.getProperty("sharesdk.userName");
		if (userId == null || userName == null) {
			if (listener != null) {
				listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no account (sharesdk.userId / sharesdk.userName not set)"));
			}
			return;
		}
		db.signIn(userId, userName);
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", userId);
			res.put("name", userName);
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}
}
