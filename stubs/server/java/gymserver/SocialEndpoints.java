/*
 * Part of the backend replacement (stubs/server): people. A gym's coaches and members (seeded under
 * "socialUsers", "coaches" and "gymMembers"), its comments with their photos ("gymComments"), other
 * users' profiles, friend requests, friends and their remarks, search, reports, each user's last
 * location and the people near it, and the server message list that carries the friend requests
 * and the plan invitations (PlanEndpoints).
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocialEndpoints {

	static final List<JsonObject> coaches = new ArrayList<JsonObject>();
	/** gid -> member user ids */
	static final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	/** gid -> comments, newest first */
	static final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	/** rfId -> {rfId, from, to, tempInfo, status} */
	static final Map<String, JsonObject> requests = new LinkedHashMap<String, JsonObject>();
	/** "owner:friend" -> the remark the owner gave the friend */
	static final Map<String, String> memos = new HashMap<String, String>();
	/** uid -> the server messages to that user, newest first (messageInfo.do) */
	static final Map<String, List<JsonObject>> messages = new HashMap<String, List<JsonObject>>();
	static final List<JsonObject> complaints = new ArrayList<JsonObject>();

	static void register() {
		final Store store = GymServer.store;
		seed(store);
		GymServer.register("androidGym/gymCoachList.do", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				for (JsonObject coach : coaches) {
					if (str(coach, "gid").equals(request.get("gid", ""))) {
						list.add(coachJson(store, coach));
					}
				}
			}
			return ok(Store.array(page(list, request)));
		});
		GymServer.register("androidGym/coachInfo.do", request -> {
			synchronized (store) {
				for (JsonObject coach : coaches) {
					if (str(coach, "coachId").equals(request.get("coachId", ""))) {
						return ok(coachJson(store, coach));
					}
				}
			}
			return fail("4");
		});
		GymServer.register("androidGym/gymStudentList.do", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				for (String uid : members.getOrDefault(request.get("gid", ""), new LinkedHashSet<String>())) {
					list.add(profile(store, store.users.get(uid), request.sessionUid));
				}
			}
			return ok(Store.array(page(list, request)));
		});
		GymServer.register("androidComment/commentList.do", request -> {
			String status = request.get("status", "0");
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				for (JsonObject comment : comments.getOrDefault(request.get("gid", ""), new ArrayList<JsonObject>())) {
					int score = Integer.parseInt(str(comment, "score"));
					if (status.equals("0") || status.equals("1") && score >= 4 || status.equals("2") && score == 3
							|| status.equals("3") && score <= 2) {
						list.add(comment);
					}
				}
			}
			return ok(Store.array(page(list, request)));
		});
		GymServer.register("androidComment/commentUpdate.do", request -> {
			String text = request.get("state", "");
			int score = request.getInt("score", 0);
			if (text.length() < 5 || score < 1 || score > 5) {
				return fail("3");
			}
			JsonObject comment = new JsonObject();
			synchronized (store) {
				JsonObject user = store.users.get(request.sessionUid);
				comment.addProperty("id", store.newId());
				comment.addProperty("displayName", str(user, "displayName"));
				comment.addProperty("score", String.valueOf(score));
				comment.addProperty("star", String.valueOf(score));
				comment.addProperty("state", text);
				comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				JsonArray images = new JsonArray();
				for (int i = 0; i < request.getInt("fileSize", 0); i++) {
					byte[] file = request.files.get("file" + i);
					if (file != null) {
						images.add(UserEndpoints.image(GymServer.keepFile("comment", request.fileNames.get("file" + i), file)));
					}
				}
				comment.add("showImages", images);
				comments.computeIfAbsent(request.get("gid", ""), k -> new ArrayList<JsonObject>()).add(0, comment);
			}
			return ok(null);
		});
		GymServer.register("androidGym/studentInfo.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.get("uid", ""));
				return user == null ? fail("2") : ok(profile(store, user, request.sessionUid));
			}
		});
		GymServer.register("androidFriend/searchPerson.do", request -> {
			synchronized (store) {
				JsonObject user = store.userByLogin(request.get("account", ""));
				return ok(user == null ? new JsonObject() : profile(store, user, request.sessionUid));
			}
		});
		GymServer.register("androidFriend/friendRequestUpdate.do", request -> {
			String to = request.get("uid", "");
			String from = request.sessionUid;
			JsonObject content = new JsonObject();
			JsonObject asker;
			JsonObject notice;
			synchronized (store) {
				if (!store.users.containsKey(to) || to.equals(from)) {
					return fail("2");
				}
				if (store.friendsOf(from).contains(to)) {
					content.addProperty("friendRequestStatus", "2");
					return ok(content);
				}
				asker = store.users.get(from);
				JsonObject friendRequest = new JsonObject();
				friendRequest.addProperty("rfId", store.newId());
				friendRequest.addProperty("from", from);
				friendRequest.addProperty("to", to);
				friendRequest.addProperty("tempInfo", utf8(request.get("tempInfo", "")));
				friendRequest.addProperty("status", "1");
				requests.put(str(friendRequest, "rfId"), friendRequest);
				notice = message(friendRequest, asker);
				messages.computeIfAbsent(to, k -> new ArrayList<JsonObject>()).add(0, notice);
				content.addProperty("friendRequestStatus", "1");
			}
			// the notice the chat client shows (type 1, the request id in g.rfId)
			JsonObject g = new JsonObject();
			g.addProperty("rfId", str(notice, "id"));
			g.addProperty("account", str(asker, "loginName"));
			g.addProperty("name", str(asker, "displayName"));
			Xmpp.sendNotice(str(store.users.get(to), "loginName"), from, str(asker, "loginName"), str(notice, "message"),
					str(asker, "headImage"), 1, g);
			return ok(content);
		});
		GymServer.register("androidFriend/friendRequestConfirm.do", request -> {
			synchronized (store) {
				JsonObject friendRequest = requests.get(request.get("rfId", ""));
				String status = request.get("status", "");
				if (friendRequest == null || !str(friendRequest, "to").equals(request.sessionUid)
						|| !status.equals("2") && !status.equals("3")) {
					return fail("3");
				}
				friendRequest.addProperty("status", status);
				String from = str(friendRequest, "from");
				if (status.equals("2")) {
					store.befriend(from, request.sessionUid);
					String memo = utf8(request.get("memo", ""));
					if (!memo.isEmpty() && !memo.equals("null")) {
						memos.put(request.sessionUid + ":" + from, memo);
					}
				}
				List<JsonObject> inbox = messages.getOrDefault(request.sessionUid, new ArrayList<JsonObject>());
				inbox.removeIf(m -> str(m, "id").equals(str(friendRequest, "rfId")));
			}
			return ok(null);
		});
		GymServer.register("androidFriend/friendList.do", request -> {
			JsonArray list = new JsonArray();
			synchronized (store) {
				for (String uid : store.friendsOf(request.get("uid", ""))) {
					JsonObject user = store.users.get(uid);
					JsonObject friend = new JsonObject();
					friend.addProperty("id", uid);
					friend.addProperty("account", str(user, "loginName"));
					String memo = memos.get(request.get("uid", "") + ":" + uid);
					friend.addProperty("name", memo == null ? str(user, "displayName") : memo);
					friend.addProperty("img", str(user, "headImage"));
					list.add(friend);
				}
			}
			return ok(list);
		});
		GymServer.register("androidFriend/friendDelete.do", request -> {
			synchronized (store) {
				String uid = request.get("uid", "");
				String friend = request.get("friendId", "");
				if (!store.friendsOf(uid).remove(friend)) {
					return fail("4");
				}
				store.friendsOf(friend).remove(uid);
				memos.remove(uid + ":" + friend);
				memos.remove(friend + ":" + uid);
			}
			return ok(null);
		});
		GymServer.register("androidFriend/friendMemoUpdate.do", request -> {
			synchronized (store) {
				String uid = request.get("uid", "");
				String friend = request.get("friendId", "");
				if (!store.friendsOf(uid).contains(friend)) {
					return fail("4");
				}
				memos.put(uid + ":" + friend, utf8(request.get("memo", "")));
			}
			return ok(null);
		});
		GymServer.register("androidComplain/complainUpdate.do", request -> {
			JsonObject complaint = new JsonObject();
			for (String key : new String[] { "complainUserId", "complainedUserId", "complainTypeCode", "contentType",
					"contentId", "content" }) {
				complaint.addProperty(key, request.get(key, ""));
			}
			synchronized (store) {
				complaints.add(complaint);
			}
			return ok(null);
		});
		GymServer.register("androidNearPerson/nearPersonSave.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.sessionUid);
				if (request.get("longitude", "").isEmpty() || request.get("latitude", "").isEmpty()) {
					return fail("3");
				}
				user.addProperty("longitude", request.get("longitude"));
				user.addProperty("latitude", request.get("latitude"));
				user.addProperty("operationStatus", request.get("operationStatus", "0"));
				user.addProperty("operationTime", String.valueOf(System.currentTimeMillis()));
			}
			return ok(null);
		});
		GymServer.register("androidNearPerson/nearPersonList.do", request -> {
			final double lng = Double.parseDouble(request.get("longitude", "0"));
			final double lat = Double.parseDouble(request.get("latitude", "0"));
			List<JsonObject> near = new ArrayList<JsonObject>();
			synchronized (store) {
				for (JsonObject user : store.users.values()) {
					String uid = str(user, "userId");
					if (uid.equals(request.sessionUid) || str(user, "latitude").isEmpty()
							|| str(user, "isShare").equals("0")
							|| !matches(request.get("sex", ""), str(user, "sex"))
							|| request.get("status", "2").equals("1") && !str(user, "operationStatus").equals("1")
							|| !matches(request.get("provinceId", ""), str(user, "provinceId"))
							|| !matches(request.get("cityId", ""), str(user, "cityId"))
							|| !matches(request.get("districtId", ""), str(user, "districtId"))) {
						continue;
					}
					JsonObject person = new JsonObject();
					person.addProperty("userId", uid);
					person.addProperty("latitude", str(user, "latitude"));
					person.addProperty("longitude", str(user, "longitude"));
					person.addProperty("name", str(user, "displayName"));
					person.addProperty("operationTime", str(user, "operationTime"));
					person.addProperty("smallImage", str(user, "headImage"));
					near.add(person);
				}
			}
			near.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
			List<JsonObject> list = page(near, request);
			List<String> shown = new ArrayList<String>();
			for (JsonObject person : list) {
				shown.add(str(person, "userId"));
			}
			JsonObject content = new JsonObject();
			content.add("list", Store.array(list));
			content.addProperty("ids", String.join(",", shown));
			return ok(content);
		});
		GymServer.register("androidMessage/messageInfo.do", request -> {
			List<JsonObject> list;
			synchronized (store) {
				list = new ArrayList<JsonObject>(messages.getOrDefault(request.get("uid", ""), new ArrayList<JsonObject>()));
				list.addAll(planInvitations(store, request.get("uid", "")));
			}
			list.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createTime")), Long.parseLong(str(a, "createTime"))));
			return ok(Store.array(page(list, request)));
		});
	}

	private static void seed(Store store) {
		synchronized (store) {
			for (JsonElement e : array(store.seed, "socialUsers")) {
				JsonObject user = e.getAsJsonObject().deepCopy();
				store.users.putIfAbsent(str(user, "userId"), user);
			}
			coaches.clear();
			for (JsonElement e : array(store.seed, "coaches")) {
				coaches.add(e.getAsJsonObject());
			}
			members.clear();
			for (JsonElement e : array(store.seed, "gymMembers")) {
				JsonObject member = e.getAsJsonObject();
				members.computeIfAbsent(str(member, "gid"), k -> new LinkedHashSet<String>()).add(str(member, "userId"));
			}
			comments.clear();
			for (JsonElement e : array(store.seed, "gymComments")) {
				JsonObject comment = e.getAsJsonObject().deepCopy();
				comments.computeIfAbsent(str(comment, "gid"), k -> new ArrayList<JsonObject>()).add(comment);
			}
		}
	}

	/** Text the app sent as UTF-8 bytes re-read as Latin-1 (StringUtils2.toLatin1), read back as its server did. */
	static String utf8(String text) {
		for (char c : text.toCharArray()) {
			if (c > 0xff) {
				return text;
			}
		}
		return new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static JsonArray array(JsonObject seed, String key) {
		return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
	}

	/** The page the app asks for: pageRows a page, pageIndex from 1 (0 reads as the first). */
	static List<JsonObject> page(List<JsonObject> list, GymServer.Request request) {
		int rows = request.getInt("pageRows", 20);
		int from = Math.max(request.getInt("pageIndex", 1) - 1, 0) * rows;
		return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + rows));
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals("-1") || wanted.equals(value);
	}

	private static double distance(JsonObject person, double lat, double lng) {
		return GymEndpoints.metres(lat, lng, Double.parseDouble(str(person, "latitude")), Double.parseDouble(str(person, "longitude")));
	}

	/** A coach with the person's keys (UserParser's and the coach parser's) and the image records. */
	private static JsonObject coachJson(Store store, JsonObject coach) {
		JsonObject user = store.users.get(str(coach, "userId"));
		JsonObject json = user == null ? new JsonObject() : profile(store, user, null);
		for (Map.Entry<String, JsonElement> e : coach.entrySet()) {
			json.add(e.getKey(), e.getValue());
		}
		JsonArray images = new JsonArray();
		for (JsonElement path : array(coach, "images")) {
			images.add(UserEndpoints.image(path.getAsString()));
		}
		json.add("showImages", images);
		return json;
	}

	/** What UserParser.parseUserProfile and parseUsers read, as seen by the user viewer. */
	static JsonObject profile(Store store, JsonObject user, String viewer) {
		JsonObject content = new JsonObject();
		for (String key : Arrays.asList("userId", "sex", "displayName", "headImage", "loginName", "loginName2", "mobile",
				"memo", "favorite", "provinceId", "cityId", "districtId", "provinceName", "cityName", "districtName",
				"weight", "height", "profession", "bornDate", "longitude", "latitude", "age")) {
			content.addProperty(key, str(user, key));
		}
		for (String key : Arrays.asList("loginName2", "longitude", "latitude")) {
			if (str(user, key).isEmpty()) {
				content.addProperty(key, "null");
			}
		}
		for (String key : Arrays.asList("walkDist", "walkDistLately", "runDist", "runDistLately", "cycleDist",
				"cycleDistLately", "heat", "heatLately", "walkRank", "runRank", "cycleRank", "heatRank")) {
			content.addProperty(key, str(user, key).isEmpty() ? "0" : str(user, key));
		}
		String uid = str(user, "userId");
		boolean friend = viewer != null && store.friendsOf(viewer).contains(uid);
		content.addProperty("friendStatus", friend ? "1" : "0");
		String memo = viewer == null ? null : memos.get(viewer + ":" + uid);
		content.addProperty("friendMemo", memo == null ? "" : memo);
		content.add("album", user.has("album") ? user.get("album") : new JsonArray());
		content.add("headShowImage", UserEndpoints.image(str(user, "headImage")));
		return content;
	}

	/** The plans (PlanEndpoints) the user was invited to and has not answered, as messageInfo.do lists them. */
	private static List<JsonObject> planInvitations(Store store, String uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject plan : PlanEndpoints.plans.values()) {
			if (str(plan, "initiatorId").equals(uid) || plan.has("deleted") || !plan.has("recipients")
					|| !plan.getAsJsonArray("recipients").contains(new com.google.gson.JsonPrimitive(uid))
					|| plan.getAsJsonObject("answers").has(uid)) {
				continue;
			}
			JsonObject initiator = store.users.get(str(plan, "initiatorId"));
			JsonObject message = new JsonObject();
			message.addProperty("id", str(plan, "planId"));
			message.addProperty("title", str(initiator, "displayName"));
			message.addProperty("type", "2");
			message.addProperty("message", str(initiator, "displayName") + "邀请你参加运动计划");
			message.addProperty("showImage", str(initiator, "headImage"));
			message.addProperty("createTime", str(plan, "createTime"));
			JsonObject other = new JsonObject();
			other.addProperty("planId", str(plan, "planId"));
			other.addProperty("userId", str(plan, "initiatorId"));
			other.addProperty("name", str(initiator, "displayName"));
			other.addProperty("recipientId", uid);
			message.add("otherMsg", other);
			list.add(message);
		}
		return list;
	}

	/** A friend request as messageInfo.do lists it: its id is the request id. */
	private static JsonObject message(JsonObject friendRequest, JsonObject asker) {
		JsonObject message = new JsonObject();
		message.addProperty("id", str(friendRequest, "rfId"));
		message.addProperty("title", str(asker, "displayName"));
		message.addProperty("type", "1");
		String info = str(friendRequest, "tempInfo");
		message.addProperty("message", info.isEmpty() ? str(asker, "displayName") + "请求加你为好友" : info);
		message.addProperty("showImage", str(asker, "headImage"));
		message.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		JsonObject other = new JsonObject();
		other.addProperty("planId", "");
		other.addProperty("userId", str(asker, "userId"));
		other.addProperty("name", str(asker, "displayName"));
		other.addProperty("recipientId", str(friendRequest, "to"));
		message.add("otherMsg", other);
		return message;
	}
}
