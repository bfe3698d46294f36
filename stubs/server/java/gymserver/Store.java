/*
 * Part of the backend replacement (stubs/server): the in-memory state, seeded from seed.json.
 * Records are JSON objects keyed by id, so each endpoint reads and writes the keys the app sends
 * and parses.
 */
package gymserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

	private final AtomicInteger ids = new AtomicInteger(1000);
	/** Users by userId. */
	public final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	/** Friends of each user (kept in both directions). */
	public final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	/** The gyms each user has joined (gym ids). */
	public final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	public JsonObject seed = new JsonObject();
	/** Gyms by id (seed key "gyms"); each user's favourite gym ids; each user's gym status by gym id ("0" invited, "1" member). */
	public final Map<String, JsonObject> gyms = new LinkedHashMap<String, JsonObject>();
	public final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	public final Map<String, Map<String, String>> gymStatus = new HashMap<String, Map<String, String>>();

	synchronized void seed(InputStream in) {
		seed = GymServer.parseJson(in);
		users.clear();
		if (seed.has("users")) {
			for (JsonElement e : seed.getAsJsonArray("users")) {
				JsonObject user = e.getAsJsonObject().deepCopy();
				users.put(user.get("userId").getAsString(), user);
			}
		}
	}

	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public synchronized JsonObject userByLogin(String login) {
		for (JsonObject user : users.values()) {
			if (login.equals(str(user, "loginName")) || login.equals(str(user, "loginName2"))) {
				return user;
			}
		}
		return null;
	}

	public synchronized void befriend(String a, String b) {
		friendsOf(a).add(b);
		friendsOf(b).add(a);
	}

	public synchronized Set<String> friendsOf(String uid) {
		return friends.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
	}

	public synchronized void join(String uid, String gid) {
		gymsOf(uid).add(gid);
	}

	public synchronized Set<String> gymsOf(String uid) {
		return members.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
	}

	public synchronized List<JsonObject> all(Map<String, JsonObject> records) {
		return new ArrayList<JsonObject>(records.values());
	}

	public static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	public static JsonArray array(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		for (JsonObject o : list) {
			array.add(o);
		}
		return array;
	}
}
