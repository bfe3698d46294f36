/*
 * Part of the backend replacement (stubs/server): accounts and sessions. The app names no login or
 * register path; the replacement serves them at j_spring_security_check (beside the logout path the
 * app names) and androidUser/userRegister.do.
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonObject;

public class UserEndpoints {

	static void register() {
		final Store store = GymServer.store;
		GymServer.registerOpen("j_spring_security_check", request -> {
			JsonObject user;
			synchronized (store) {
				user = store.userByLogin(request.get("j_username", ""));
			}
			if (user == null) {
				return fail("2");
			}
			if (!str(user, "password").equals(request.get("j_password", ""))) {
				return fail("16");
			}
			request.login(str(user, "userId"));
			return ok(summary(user));
		});
		GymServer.registerOpen("j_spring_security_logout", request -> {
			GymServer.sessions.values().remove(request.sessionUid);
			return ok(null);
		});
		GymServer.registerOpen("androidUser/userRegister.do", request -> {
			String login = request.get("loginName", "");
			String password = request.get("password", "");
			if (login.isEmpty() || password.isEmpty()) {
				return fail("3");
			}
			JsonObject user = new JsonObject();
			synchronized (store) {
				if (store.userByLogin(login) != null) {
					return fail("13");
				}
				user.addProperty("userId", store.newId());
				user.addProperty("loginName", login);
				user.addProperty("password", password);
				user.addProperty("displayName", request.get("displayName", login));
				user.addProperty("isShare", "1");
				if (request.files.containsKey("headImage")) {
					user.addProperty("headImage", GymServer.keepFile("head", request.fileNames.get("headImage"),
							request.files.get("headImage")));
				}
				store.users.put(str(user, "userId"), user);
			}
			Xmpp.createAccount(login, password);
			request.login(str(user, "userId"));
			return ok(summary(user));
		});
		GymServer.register("androidUser/passwordUpdate.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.sessionUid);
				if (!str(user, "password").equals(request.get("oldPassword", ""))) {
					return fail("16");
				}
				user.addProperty("password", request.get("newPassword", ""));
				Xmpp.setPassword(str(user, "loginName"), request.get("newPassword", ""));
			}
			return ok(null);
		});
		GymServer.register("androidUser/createLoginName2.do", request -> {
			synchronized (store) {
				String login = request.get("loginName2", "");
				if (login.isEmpty() || store.userByLogin(login) != null) {
					return fail("13");
				}
				JsonObject user = store.users.get(request.sessionUid);
				user.addProperty("loginName2", login);
				user.addProperty("password", request.get("password", str(user, "password")));
			}
			return ok(null);
		});
	}

	/** What UserParser.parseUserSummary reads. */
	static JsonObject summary(JsonObject user) {
		JsonObject content = new JsonObject();
		for (String key : new String[] { "userId", "loginName", "password", "displayName", "loginName2", "mobile",
				"nowWeight", "isShare" }) {
			content.addProperty(key, str(user, key));
		}
		content.addProperty("headImage", str(user, "headImage"));
		content.add("headShowImage", image(str(user, "headImage")));
		if (user.has("notice")) {
			content.add("notice", user.get("notice"));
		}
		return content;
	}

	/** An image record as the parsers read it: one stored file under every size. */
	static JsonObject image(String path) {
		JsonObject image = new JsonObject();
		image.addProperty("id", path.isEmpty() ? "" : String.valueOf(Math.abs(path.hashCode())));
		image.addProperty("smallImage", path);
		image.addProperty("middleImage", path);
		image.addProperty("bigImage", path);
		image.addProperty("content", "");
		image.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		image.addProperty("type", "1");
		return image;
	}
}
