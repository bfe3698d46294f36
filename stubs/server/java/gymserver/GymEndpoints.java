/*
 * Part of the backend replacement (stubs/server): gyms.
 * Gyms come from seed.json (key "gyms"); favourites and gym memberships are kept per user in the
 * Store; the seeded gym, coach and member pictures are served at their paths. Each gym is sent with every key the app's gym parsers read (JsonDataParser.parseGyms for
 * the lists, GymDataParser.parseGym for the detail), with the asking user's favourite and
 * membership status and, when the request gives a position, sorted by distance from it.
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class GymEndpoints {

	static void register() {
		final Store store = GymServer.store;
		synchronized (store) {
			store.gyms.clear();
			if (store.seed.has("gyms")) {
				for (JsonElement e : store.seed.getAsJsonArray("gyms")) {
					JsonObject gym = e.getAsJsonObject().deepCopy();
					store.gyms.put(str(gym, "id"), gym);
					picture(str(gym, "imagePath"));
					for (JsonElement image : gym.getAsJsonArray("showImages")) {
						for (String size : new String[] { "smallImage", "middleImage", "bigImage" }) {
							picture(str(image.getAsJsonObject(), size));
						}
					}
				}
			}
			if (store.seed.has("coaches")) {
				for (JsonElement coach : store.seed.getAsJsonArray("coaches")) {
					for (JsonElement path : coach.getAsJsonObject().getAsJsonArray("images")) {
						picture(path.getAsString());
					}
				}
			}
			if (store.seed.has("socialUsers")) {
				for (JsonElement user : store.seed.getAsJsonArray("socialUsers")) {
					if (user.getAsJsonObject().has("headImage")) {
						picture(str(user.getAsJsonObject(), "headImage"));
					}
				}
			}
		}
		GymServer.register("androidGym/gymInfoList.do", request -> {
			String uid = uid(request);
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				for (JsonObject gym : store.gyms.values()) {
					if (matches(gym, "provinceId", request) && matches(gym, "cityId", request)
							&& matches(gym, "districtId", request)) {
						list.add(view(store, gym, uid, request));
					}
				}
			}
			String order = request.get("orderType", "1");
			if (order.equals("2")) {
				list.sort(Comparator.comparingDouble((JsonObject g) -> Double.parseDouble(str(g, "score"))).reversed());
			} else if (order.equals("3")) {
				list.sort(Comparator.comparingInt((JsonObject g) -> g.get("studentCount").getAsInt()).reversed());
			} else if (request.get("latitude") != null && request.get("longitude") != null) {
				list.sort(Comparator.comparingDouble((JsonObject g) -> g.get("distance").getAsDouble()));
			}
			return ok(page(list, request));
		});
		GymServer.register("androidGym/gymInfo.do", request -> {
			synchronized (store) {
				JsonObject gym = store.gyms.get(request.get("gid", ""));
				if (gym == null) {
					return fail("7");
				}
				return ok(view(store, gym, uid(request), request));
			}
		});
		GymServer.register("androidCollection/collectionUpdate.do", request -> {
			synchronized (store) {
				String gid = request.get("gymId", "");
				if (!store.gyms.containsKey(gid)) {
					return fail("7");
				}
				Set<String> mine = store.favourites.computeIfAbsent(uid(request), k -> new LinkedHashSet<String>());
				if (!mine.remove(gid)) {
					mine.add(gid);
				}
			}
			return ok(null);
		});
		GymServer.register("androidCollection/collectionList.do", request -> {
			String uid = uid(request);
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				for (String gid : store.favourites.getOrDefault(uid, new LinkedHashSet<String>())) {
					list.add(view(store, store.gyms.get(gid), uid, request));
				}
			}
			return ok(page(list, request));
		});
		GymServer.register("androidPersonGym/pgStatusUpdate.do", request -> {
			synchronized (store) {
				String gid = request.get("gid", "");
				Map<String, String> mine = store.gymStatus.computeIfAbsent(uid(request), k -> new HashMap<String, String>());
				String status = request.get("status", "");
				String now = mine.get(gid);
				if (status.equals("1") && "0".equals(now)) {
					mine.put(gid, "1");
				} else if (status.equals("2") && "0".equals(now) || status.equals("3") && "1".equals(now)) {
					mine.remove(gid);
				} else {
					return fail("10");
				}
			}
			return ok(null);
		});
	}

	/** A gym staff member invites the user to join (done on the gym's side, not through the app). */
	public static void invite(String gid, String uid) {
		synchronized (GymServer.store) {
			GymServer.store.gymStatus.computeIfAbsent(uid, k -> new HashMap<String, String>()).put(gid, "0");
		}
	}

	private static String uid(GymServer.Request request) {
		return request.get("uid", request.sessionUid);
	}

	private static boolean matches(JsonObject gym, String key, GymServer.Request request) {
		String wanted = request.get(key, "");
		return wanted.isEmpty() || wanted.equals(str(gym, key));
	}

	/** The gym as the parsers read it, for this user and position. */
	private static JsonObject view(Store store, JsonObject gym, String uid, GymServer.Request request) {
		JsonObject view = gym.deepCopy();
		String gid = str(gym, "id");
		int members = 0;
		JsonArray heads = new JsonArray();
		for (Map.Entry<String, Map<String, String>> entry : store.gymStatus.entrySet()) {
			if ("1".equals(entry.getValue().get(gid))) {
				members++;
				JsonObject user = store.users.get(entry.getKey());
				if (user != null && !str(user, "headImage").isEmpty()) {
					heads.add(str(user, "headImage"));
				}
			}
		}
		for (String member : SocialEndpoints.members.getOrDefault(gid, new LinkedHashSet<String>())) {
			JsonObject user = store.users.get(member);
			if (user != null && !str(user, "headImage").isEmpty()) {
				heads.add(str(user, "headImage"));
			}
		}
		JsonArray coachHeads = new JsonArray();
		for (JsonObject coach : SocialEndpoints.coaches) {
			if (gid.equals(str(coach, "gid")) && coach.getAsJsonArray("images").size() > 0) {
				coachHeads.add(coach.getAsJsonArray("images").get(0));
			}
		}
		view.addProperty("studentCount", gym.get("studentCount").getAsInt() + members);
		view.add("studentHeadImages", heads);
		view.add("coachHeadImages", coachHeads);
		view.add("showImgs", gym.get("showImages"));
		view.addProperty("commentCount", gym.get("goodCount").getAsInt() + gym.get("generalCount").getAsInt()
				+ gym.get("badCount").getAsInt());
		view.addProperty("tel1", gym.getAsJsonArray("tellList").get(0).getAsString());
		view.addProperty("star", str(gym, "score"));
		view.addProperty("state", "1");
		view.addProperty("status", "1");
		view.addProperty("collectionStatus",
				store.favourites.getOrDefault(uid, new LinkedHashSet<String>()).contains(gid) ? "1" : "0");
		String status = store.gymStatus.getOrDefault(uid, new HashMap<String, String>()).get(gid);
		view.addProperty("pgStatus", status == null ? "2" : status);
		try {
			double lat = Double.parseDouble(request.get("latitude", ""));
			double lng = Double.parseDouble(request.get("longitude", ""));
			view.addProperty("distance", metres(lat, lng, gym.get("latitude").getAsDouble(), gym.get("longitude").getAsDouble()));
		} catch (NumberFormatException e) {
			// no position asked: no distance
		}
		return view;
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371000.0 * 2 * Math.asin(Math.sqrt(a));
	}

	/** pageIndex counts from 1, pageRows per page. */
	private static JsonArray page(List<JsonObject> list, GymServer.Request request) {
		int rows = request.getInt("pageRows", 20);
		int from = (Math.max(1, request.getInt("pageIndex", 1)) - 1) * rows;
		return Store.array(list.subList(Math.min(from, list.size()), Math.min(from + rows, list.size())));
	}

	/** A seeded picture (gym, coach or member head) served at its path: a plain square, its colour from the path. */
	private static void picture(String path) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		GymServer.stored.put("/" + path, out.toByteArray());
	}
}
