/*
 * Part of the backend replacement (stubs/server): exercise records kept per user, their sync, detail
 * and delete, and the friend rankings computed from them. No code of the app sends a finished record
 * (the sport tab keeps it in its local database), so records reach this store only through keep(),
 * which stands for another install's upload.
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordEndpoints {

	private static final String[] TYPES = { "走路", "跑步", "骑车" };
	/** Records by id, each with the keys the app's record parsers read. */
	static final Map<String, JsonObject> records = new LinkedHashMap<String, JsonObject>();

	static void register() {
		GymServer.register("androidRecord/recordHistoryList_2.do", request -> {
			String uid = request.get("uid", "");
			String type = request.get("typeCode", "");
			long start = Long.parseLong(request.get("startTime", "0"));
			long end = request.get("endTime") == null || request.get("endTime").isEmpty() ? Long.MAX_VALUE
					: Long.parseLong(request.get("endTime")) + 24L * 3600 * 1000 - 1;
			List<JsonObject> list = new ArrayList<JsonObject>();
			JsonArray deleted = new JsonArray();
			synchronized (GymServer.store) {
				for (JsonObject record : recordsOf(uid)) {
					long time = record.get("exerciseTime").getAsLong();
					if ((type.isEmpty() || type.equals(str(record, "typeCode"))) && time >= start && time <= end) {
						list.add(record);
					}
				}
				for (JsonElement id : JsonParser.parseString(request.get("recordIds", "[]")).getAsJsonArray()) {
					if (!records.containsKey(id.getAsString())) {
						deleted.add(id.getAsLong());
					}
				}
			}
			int rows = request.getInt("pageRows", 20);
			int from = Math.min(list.size(), (request.getInt("pageIndex", 1) - 1) * rows);
			JsonObject content = new JsonObject();
			content.add("records", Store.array(list.subList(from, Math.min(list.size(), from + rows))));
			content.add("deleteIds", deleted);
			return ok(content);
		});
		GymServer.register("androidRecord/recordHistoryInfo.do", request -> {
			synchronized (GymServer.store) {
				JsonObject record = records.get(request.get("id", ""));
				return record == null ? fail("4") : ok(record);
			}
		});
		GymServer.register("androidRecord/recordHistoryDelete.do", request -> {
			synchronized (GymServer.store) {
				JsonObject record = records.get(request.get("id", ""));
				if (record == null || !str(record, "personId").equals(request.sessionUid)) {
					return fail("4");
				}
				records.remove(str(record, "id"));
			}
			return ok(null);
		});
		GymServer.register("androidFriend/friendRankList.do", request -> ok(rank(request.get("uid", ""),
				request.get("typeCode", ""))));
	}

	/** A user's records, newest first. */
	static List<JsonObject> recordsOf(String uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject record : records.values()) {
			if (str(record, "personId").equals(uid)) {
				list.add(record);
			}
		}
		list.sort((a, b) -> Long.compare(b.get("exerciseTime").getAsLong(), a.get("exerciseTime").getAsLong()));
		return list;
	}

	/** Me and my friends who have records of the type, by distance (or kcal when no type), highest first. */
	static JsonObject rank(String uid, String type) {
		List<JsonObject> ranked = new ArrayList<JsonObject>();
		synchronized (GymServer.store) {
			List<String> people = new ArrayList<String>(GymServer.store.friendsOf(uid));
			people.add(0, uid);
			for (String person : people) {
				double total = 0;
				boolean any = false;
				for (JsonObject record : recordsOf(person)) {
					if (type.isEmpty() || type.equals(str(record, "typeCode"))) {
						total += Double.parseDouble(str(record, type.isEmpty() ? "heat" : "dist"));
						any = true;
					}
				}
				JsonObject user = GymServer.store.users.get(person);
				if (any && user != null) {
					JsonObject row = new JsonObject();
					row.addProperty("id", person);
					row.addProperty("img", str(user, "headImage"));
					row.addProperty("name", str(user, "displayName"));
					row.addProperty("value", String.format("%.2f", total));
					ranked.add(row);
				}
			}
		}
		ranked.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "value")), Double.parseDouble(str(a, "value"))));
		String myRank = "0";
		for (int i = 0; i < ranked.size(); i++) {
			ranked.get(i).addProperty("rank", String.valueOf(i + 1));
			if (str(ranked.get(i), "id").equals(uid)) {
				myRank = String.valueOf(i + 1);
			}
		}
		JsonObject content = new JsonObject();
		content.addProperty("myRank", myRank);
		content.addProperty("rankAll", String.valueOf(ranked.size()));
		content.add("friendList", Store.array(ranked));
		return content;
	}

	/**
	 * Keeps a finished record of the user, as an upload would: typeCode 0 walk / 1 run / 2 ride, time in ms,
	 * dist in km, coordinate "[[lng,lat,t],...]". Returns the record's id.
	 */
	public static String keep(String uid, long exerciseTime, int typeCode, long time, double dist, String coordinate) {
		JsonObject record = new JsonObject();
		synchronized (GymServer.store) {
			record.addProperty("id", GymServer.store.newId());
			record.addProperty("exerciseTime", exerciseTime);
			record.addProperty("time", time);
			record.addProperty("dist", String.valueOf(dist));
			record.addProperty("heat", String.valueOf(Math.round(dist * 60 * (typeCode == 2 ? 0.5 : 1))));
			double kmh = time == 0 ? 0 : dist / (time / 3600000.0);
			record.addProperty("kmh", String.format("%.2f", kmh));
			record.addProperty("speed", dist == 0 ? "0" : String.format("%.2f", time / 60000.0 / dist));
			record.addProperty("typeCode", typeCode);
			record.addProperty("type", TYPES[typeCode]);
			record.add("coordinate", JsonParser.parseString(coordinate));
			record.addProperty("personId", uid);
			record.addProperty("reward", "0");
			String now = String.valueOf(System.currentTimeMillis());
			record.addProperty("createTime", now);
			record.addProperty("createUser", uid);
			record.addProperty("updateTime", now);
			record.addProperty("updateUser", uid);
			records.put(str(record, "id"), record);
		}
		return str(record, "id");
	}

	/** The kcal of the user's records per day "yyyy-MM-dd" (the calorie chart). */
	static Map<String, Double> heatByDay(String uid) {
		Map<String, Double> days = new LinkedHashMap<String, Double>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (JsonObject record : recordsOf(uid)) {
			String day = format.format(new Date(record.get("exerciseTime").getAsLong()));
			days.merge(day, Double.parseDouble(str(record, "heat")), Double::sum);
		}
		return days;
	}
}
