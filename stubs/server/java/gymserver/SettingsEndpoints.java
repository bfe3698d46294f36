/*
 * Part of the backend replacement (stubs/server): the settings screens. Each user's record keeps
 * its settings: "isShare" (can be found by people nearby), "notice" (notices and quiet hours, as
 * the login summary hands them back), "feedback" (what the user sent) and "bindings" (the outside
 * account bound for each type: 1 Weibo, 2 QQ, 3 WeChat).
 */
package gymserver;

import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SettingsEndpoints {

	private static final String[] BOUND_KEYS = { "sinaStatus", "qqStatus", "wechatStatus" };

	static void register() {
		final Store store = GymServer.store;
		GymServer.register("androidNearPerson/updateIsShare.do", request -> {
			synchronized (store) {
				user(store, request).addProperty("isShare", "0".equals(request.get("isShare")) ? "0" : "1");
			}
			return ok(null);
		});
		GymServer.register("androidMsgAssist/statusUpdate.do", request -> {
			JsonObject notice = new JsonObject();
			notice.addProperty("start", request.get("startHour", ""));
			notice.addProperty("end", request.get("endHour", ""));
			notice.addProperty("noStatus", request.get("noStatus", "0"));
			notice.addProperty("noticeStatus", request.get("noticeStatus", "0"));
			synchronized (store) {
				user(store, request).add("notice", notice);
			}
			return ok(null);
		});
		GymServer.register("androidFeedback/feedbackUpdate.do", request -> {
			JsonObject feedback = new JsonObject();
			for (String key : new String[] { "content", "location", "latitude", "longitude", "wpla", "appVersions" }) {
				feedback.addProperty(key, request.get(key, ""));
			}
			feedback.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			synchronized (store) {
				JsonObject user = user(store, request);
				if (!user.has("feedback")) {
					user.add("feedback", new JsonArray());
				}
				user.getAsJsonArray("feedback").add(feedback);
			}
			return ok(null);
		});
		GymServer.register("androidUser/outSiteAccountInfo.do", request -> {
			JsonObject content = new JsonObject();
			synchronized (store) {
				JsonObject bindings = bindings(user(store, request));
				for (int type = 1; type <= 3; type++) {
					content.addProperty(BOUND_KEYS[type - 1], bindings.has(String.valueOf(type)) ? 1 : 0);
				}
			}
			return ok(content);
		});
		GymServer.register("androidUser/bindOutSiteAccount.do", request -> {
			String type = request.get("type", "1");
			String account = request.get("outSiteAccount", "");
			int status = 1;
			synchronized (store) {
				JsonObject me = store.users.get(request.sessionUid);
				for (JsonObject user : store.users.values()) {
					JsonObject bindings = bindings(user);
					if (bindings.has(type) && account.equals(str(bindings.getAsJsonObject(type), "outSiteAccount"))) {
						status = user == me ? 2 : 3;
					}
				}
				if (status == 1) {
					JsonObject binding = new JsonObject();
					binding.addProperty("outSiteAccount", account);
					binding.addProperty("displayName", request.get("displayName", ""));
					bindings(me).add(type, binding);
				}
			}
			JsonObject content = new JsonObject();
			content.addProperty("bindStatus", status);
			return ok(content);
		});
	}

	/** The user the request names by uid, else the session's. */
	private static JsonObject user(Store store, GymServer.Request request) {
		JsonObject user = store.users.get(request.get("uid", request.sessionUid));
		return user != null ? user : store.users.get(request.sessionUid);
	}

	private static JsonObject bindings(JsonObject user) {
		if (!user.has("bindings")) {
			user.add("bindings", new JsonObject());
		}
		return user.getAsJsonObject("bindings");
	}
}
