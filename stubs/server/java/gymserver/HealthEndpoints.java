/*
 * Part of the backend replacement (stubs/server): gym sign-in with the front desk's code (seeded per gym
 * under "signCodes": gid -> {code, reward, expires}), the signs and the rewards they earn, and the body
 * measurements with the calorie totals of the user's records.
 */
package gymserver;

import static gymserver.GymServer.envelope;
import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HealthEndpoints {

	static final List<JsonObject> signs = new ArrayList<JsonObject>();
	static final List<JsonObject> rewards = new ArrayList<JsonObject>();
	static final List<JsonObject> bodyInfos = new ArrayList<JsonObject>();

	static void register() {
		final Store store = GymServer.store;
		GymServer.register("androidSign/isSignToday.do", request -> {
			synchronized (store) {
				String uid = request.get("uid", "");
				if (store.gymsOf(uid).isEmpty()) {
					return fail("10");
				}
				return signedToday(uid) ? envelope("yes", "12", null) : ok(null);
			}
		});
		GymServer.register("androidSign/signUpdate.do", request -> {
			synchronized (store) {
				String uid = request.get("uid", "");
				String code = request.get("signCode", "");
				JsonObject codes = store.seed.has("signCodes") ? store.seed.getAsJsonObject("signCodes") : new JsonObject();
				String gid = null;
				for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
					if (code.equals(str(e.getValue().getAsJsonObject(), "code"))) {
						gid = e.getKey();
					}
				}
				if (gid == null) {
					return fail("8");
				}
				JsonObject desk = codes.getAsJsonObject(gid);
				if (!store.gymsOf(uid).contains(gid)) {
					return fail("10");
				}
				if (day(System.currentTimeMillis()).compareTo(str(desk, "expires")) > 0) {
					return fail("9");
				}
				if (signedToday(uid)) {
					return fail("12");
				}
				long now = System.currentTimeMillis();
				JsonObject sign = new JsonObject();
				sign.addProperty("id", store.newId());
				sign.addProperty("uid", uid);
				sign.addProperty("createTime", String.valueOf(now));
				sign.addProperty("gymName", gymName(gid));
				signs.add(0, sign);
				reward(uid, gid, Double.parseDouble(str(desk, "reward")), now);
			}
			return ok(null);
		});
		GymServer.register("androidSign/signList.do", request -> ok(Store.array(page(signs, request))));
		GymServer.register("androidReward/rewardList.do", request -> ok(Store.array(page(rewards, request))));
		GymServer.register("androidBodyInfo/bodyInfoList.do", request -> ok(Store.array(page(bodyInfos, request))));
		GymServer.register("androidBodyInfo/bodyInfoUpdate.do", request -> {
			synchronized (store) {
				String uid = request.get("uid", "");
				JsonObject info = null;
				for (JsonObject o : bodyInfos) {
					if (str(o, "id").equals(request.get("id", "")) && str(o, "uid").equals(uid)) {
						info = o;
					}
				}
				if (info == null) {
					if (!request.get("id", "").isEmpty()) {
						return fail("4");
					}
					info = new JsonObject();
					info.addProperty("id", store.newId());
					info.addProperty("uid", uid);
					info.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
					bodyInfos.add(0, info);
				}
				for (String key : new String[] { "height", "weight", "bust", "waist", "hip" }) {
					info.addProperty(key, request.get(key, null));
				}
			}
			return ok(null);
		});
		GymServer.register("androidBodyInfo/heatAndBodyInfo.do", request -> {
			String uid = request.get("uid", "");
			String from = day(Long.parseLong(request.get("startTime", "0")));
			String to = day(Long.parseLong(request.get("endTime", "0")));
			JsonObject content = new JsonObject();
			content.addProperty("id", uid);
			List<JsonObject> infos = new ArrayList<JsonObject>();
			List<JsonObject> heats = new ArrayList<JsonObject>();
			synchronized (store) {
				for (JsonObject o : bodyInfos) {
					String date = day(Long.parseLong(str(o, "createTime")));
					if (str(o, "uid").equals(uid) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
						JsonObject info = o.deepCopy();
						info.addProperty("date", date);
						infos.add(0, info);
					}
				}
				for (Map.Entry<String, Double> e : RecordEndpoints.heatByDay(uid).entrySet()) {
					if (e.getKey().compareTo(from) >= 0 && e.getKey().compareTo(to) <= 0) {
						JsonObject heat = new JsonObject();
						heat.addProperty("id", e.getKey());
						heat.addProperty("date", e.getKey());
						heat.addProperty("heat", String.valueOf(e.getValue()));
						heats.add(0, heat);
					}
				}
			}
			content.add("bodyInfoList", Store.array(infos));
			content.add("heatList", Store.array(heats));
			return ok(content);
		});
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	private static boolean signedToday(String uid) {
		for (JsonObject sign : signs) {
			if (str(sign, "uid").equals(uid) && day(Long.parseLong(str(sign, "createTime"))).equals(day(System.currentTimeMillis()))) {
				return true;
			}
		}
		return false;
	}

	/** Adds a sign's reward to the user's row for that gym and month. */
	private static void reward(String uid, String gid, double amount, long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		for (JsonObject row : rewards) {
			if (str(row, "uid").equals(uid) && str(row, "gid").equals(gid) && str(row, "year").equals(year)
					&& str(row, "month").equals(month)) {
				row.addProperty("reward", String.valueOf(Double.parseDouble(str(row, "reward")) + amount));
				return;
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", GymServer.store.newId());
		row.addProperty("uid", uid);
		row.addProperty("gid", gid);
		row.addProperty("year", year);
		row.addProperty("month", month);
		row.addProperty("reward", String.valueOf(amount));
		row.addProperty("gymName", gymName(gid));
		row.addProperty("createTime", String.valueOf(time));
		rewards.add(0, row);
	}

	/** The gym's name from the seeded gyms (key "gyms"), when they are there. */
	static String gymName(String gid) {
		JsonElement gyms = GymServer.store.seed.get("gyms");
		if (gyms != null && gyms.isJsonArray()) {
			for (JsonElement gym : gyms.getAsJsonArray()) {
				if (gym.isJsonObject() && gid.equals(str(gym.getAsJsonObject(), "id"))) {
					return str(gym.getAsJsonObject(), "name");
				}
			}
		}
		return "健身房" + gid;
	}

	/** The user's rows (newest first), one page of pageRows at pageIndex. */
	private static List<JsonObject> page(List<JsonObject> all, GymServer.Request request) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		synchronized (GymServer.store) {
			for (JsonObject o : all) {
				if (str(o, "uid").equals(request.get("uid", ""))) {
					mine.add(o);
				}
			}
		}
		int rows = request.getInt("pageRows", 20);
		int from = Math.min(mine.size(), (request.getInt("pageIndex", 1) - 1) * rows);
		return mine.subList(from, Math.min(mine.size(), from + rows));
	}
}
