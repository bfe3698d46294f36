/*
 * Part of the backend replacement (stubs/server): the main screen's app update and the sport tab's
 * motion summary. The update offers the version seeded under "appUpdate" with an installer kept in
 * the stored files (a small apk-named file) and its size. The motion summary sums the user's
 * records (RecordEndpoints) per sport, in all and today, and lists the running plans the user
 * started or accepted (PlanEndpoints) with the km done in each.
 */
package gymserver;

import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;

public class MainEndpoints {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String[] TYPES = { "走路", "跑步", "骑车" };

	static void register() {
		final Store store = GymServer.store;
		// The installer is 8 KB of counting bytes (0, 1, 2 and so on, wrapping at 256), not a
		// package a device can install; only its name and the size the reply reports fit an
		// update.
		byte[] apk = new byte[8 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		final String apkPath = GymServer.keepFile("app", "gym.apk", apk);
		GymServer.registerOpen("app/androidVersion.do", request -> {
			JsonObject update = store.seed.has("appUpdate") ? store.seed.getAsJsonObject("appUpdate") : new JsonObject();
			JsonObject reply = new JsonObject();
			reply.addProperty("ret", "yes");
			reply.addProperty("code", "1");
			reply.addProperty("appVersion", str(update, "appVersion"));
			reply.addProperty("title", str(update, "title"));
			reply.addProperty("content", str(update, "content"));
			reply.addProperty("url", "http://sportsapp.example/" + apkPath);
			reply.addProperty("fileSize", String.valueOf(apk.length));
			return GymServer.json(reply.toString());
		});
		GymServer.register("androidExercisePlan/motionInfo.do", request -> {
			String uid = request.get("uid", request.sessionUid);
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			double[] dist = new double[3];
			double[] distToday = new double[3];
			double heat = 0;
			double heatToday = 0;
			JsonArray plans = new JsonArray();
			synchronized (store) {
				for (JsonObject record : RecordEndpoints.recordsOf(uid)) {
					int type = record.get("typeCode").getAsInt();
					double km = Double.parseDouble(str(record, "dist"));
					dist[type] += km;
					heat += Double.parseDouble(str(record, "heat"));
					if (record.get("exerciseTime").getAsLong() >= today.getTimeInMillis()) {
						distToday[type] += km;
						heatToday += Double.parseDouble(str(record, "heat"));
					}
				}
				for (JsonObject plan : PlanEndpoints.plans.values()) {
					boolean mine = str(plan, "initiatorId").equals(uid) || plan.has("answers")
							&& str(plan.getAsJsonObject("answers"), uid).equals("2");
					long end = Long.parseLong(str(plan, "endTime").isEmpty() ? "0" : str(plan, "endTime")) + DAY;
					if (!mine || plan.has("deleted") || System.currentTimeMillis() >= end
							|| plan.has("removed") && plan.getAsJsonArray("removed").contains(new JsonPrimitive(uid))) {
						continue;
					}
					double done = 0;
					for (JsonObject record : RecordEndpoints.recordsOf(uid)) {
						long at = record.get("exerciseTime").getAsLong();
						if (str(record, "typeCode").equals(str(plan, "typeCode"))
								&& at >= Long.parseLong(str(plan, "startTime")) && at < end) {
							done += Double.parseDouble(str(record, "dist"));
						}
					}
					JsonObject row = new JsonObject();
					row.addProperty("id", str(plan, "planId"));
					row.addProperty("distance", str(plan, "distance"));
					row.addProperty("startTime", str(plan, "startTime"));
					row.addProperty("endTime", str(plan, "endTime"));
					row.addProperty("finishedDist", String.format("%.2f", done));
					row.addProperty("typeName", TYPES[Integer.parseInt(str(plan, "typeCode"))]);
					row.addProperty("initiator", str(store.users.get(str(plan, "initiatorId")), "displayName"));
					plans.add(row);
				}
			}
			JsonObject content = new JsonObject();
			content.addProperty("id", uid);
			content.addProperty("walkDist", String.format("%.2f", dist[0]));
			content.addProperty("runDist", String.format("%.2f", dist[1]));
			content.addProperty("cycleDist", String.format("%.2f", dist[2]));
			content.addProperty("walkDistToday", String.format("%.2f", distToday[0]));
			content.addProperty("runDistToday", String.format("%.2f", distToday[1]));
			content.addProperty("cycleDistToday", String.format("%.2f", distToday[2]));
			content.addProperty("totalHeats", String.format("%.0f", heat));
			content.addProperty("totalHeatsToday", String.format("%.0f", heatToday));
			content.add("myPlans", plans);
			return ok(content);
		});
	}
}
