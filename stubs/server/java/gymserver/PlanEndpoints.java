/*
 * Part of the backend replacement (stubs/server): exercise plans. A plan keeps its initiator, dates
 * (epoch ms of the first and the last day), sport type, total distance, days, award text, its
 * recipients and each recipient's answer (2 accepted, 3 refused; 4 takes it off his list). An
 * initiator who invites himself has accepted. Plans are sent in the form the plan parsers read,
 * as seen by the user who asks; each recipient's finished distance counts his records of the plan's
 * sport within its days. Each newly invited user gets the invitation notice: a chat message from the
 * system account (type 2, the planId in "a").
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanEndpoints {

	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Plans by planId, oldest first. */
	static final Map<String, JsonObject> plans = new LinkedHashMap<String, JsonObject>();

	static void register() {
		final Store store = GymServer.store;
		GymServer.register("androidExercisePlan/planUpdate.do", request -> {
			JsonObject plan;
			List<String> invited;
			synchronized (store) {
				String uid = request.sessionUid;
				if (request.get("planId", "").isEmpty()) {
					plan = new JsonObject();
					plan.addProperty("planId", store.newId());
					plan.addProperty("initiatorId", uid);
					plan.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
					plan.add("answers", new JsonObject());
					plan.add("removed", new JsonArray());
				} else {
					plan = plans.get(request.get("planId"));
					if (plan == null || !str(plan, "initiatorId").equals(uid) || plan.has("deleted")) {
						return fail("3");
					}
				}
				for (String key : new String[] { "startTime", "endTime", "typeCode", "distance", "timeInterval",
						"awardContent" }) {
					plan.addProperty(key, request.get(key, ""));
				}
				invited = recipients(plan, request.get("recipient", ""));
				plans.put(str(plan, "planId"), plan);
			}
			invite(plan, invited);
			return ok(null);
		});
		GymServer.register("androidExercisePlan/updateRecipient.do", request -> {
			JsonObject plan;
			List<String> invited;
			synchronized (store) {
				plan = plans.get(request.get("planId", ""));
				if (plan == null || !str(plan, "initiatorId").equals(request.sessionUid) || plan.has("deleted")) {
					return fail("3");
				}
				invited = recipients(plan, request.get("recipient", ""));
			}
			invite(plan, invited);
			return ok(null);
		});
		GymServer.register("androidExercisePlan/planInfo.do", request -> {
			synchronized (store) {
				JsonObject plan = plans.get(request.get("planId", ""));
				return plan == null ? fail("4") : ok(view(plan, request.get("loginId", request.sessionUid)));
			}
		});
		GymServer.register("androidExercisePlan/planList.do", request -> list(request, false));
		GymServer.register("androidExercisePlan/planListRecipient.do", request -> list(request, true));
		GymServer.register("androidExercisePlan/planDelete.do", request -> {
			synchronized (store) {
				JsonObject plan = plans.get(request.get("planId", ""));
				if (plan == null || !str(plan, "initiatorId").equals(request.sessionUid)) {
					return fail("3");
				}
				for (String id : plan.getAsJsonObject("answers").keySet()) {
					if (!id.equals(request.sessionUid) && str(plan.getAsJsonObject("answers"), id).equals("2")) {
						return fail("0");
					}
				}
				plan.addProperty("deleted", "yes");
				return ok(null);
			}
		});
		GymServer.register("androidExercisePlan/planStatusUpdate.do", request -> {
			synchronized (store) {
				JsonObject plan = plans.get(request.get("planId", ""));
				String uid = request.sessionUid;
				String status = request.get("status", "");
				if (plan == null || !plan.getAsJsonArray("recipients").contains(new JsonPrimitive(uid))) {
					return fail("3");
				}
				if (status.equals("4")) {
					plan.getAsJsonArray("removed").add(uid);
				} else if (status.equals("2") || status.equals("3")) {
					plan.getAsJsonObject("answers").addProperty(uid, status);
				} else {
					return fail("3");
				}
				return ok(null);
			}
		});
	}

	/**
	 * Sets the plan's recipients to the known users of the comma list; answers of those left out go, an
	 * initiator who invites himself has accepted. Returns the users newly invited, the initiator aside.
	 */
	private static List<String> recipients(JsonObject plan, String list) {
		String uid = str(plan, "initiatorId");
		JsonArray before = plan.has("recipients") ? plan.getAsJsonArray("recipients") : new JsonArray();
		JsonArray recipients = new JsonArray();
		List<String> invited = new ArrayList<String>();
		for (String id : list.split(",")) {
			if (GymServer.store.users.containsKey(id.trim()) && !recipients.contains(new JsonPrimitive(id.trim()))) {
				recipients.add(id.trim());
				if (!before.contains(new JsonPrimitive(id.trim())) && !id.trim().equals(uid)) {
					invited.add(id.trim());
				}
			}
		}
		JsonObject answers = plan.getAsJsonObject("answers");
		for (String id : new ArrayList<String>(answers.keySet())) {
			if (!recipients.contains(new JsonPrimitive(id))) {
				answers.remove(id);
			}
		}
		if (recipients.contains(new JsonPrimitive(uid))) {
			answers.addProperty(uid, "2");
		}
		plan.add("recipients", recipients);
		return invited;
	}

	/** The invitation notice to each user: a chat message of type 2. */
	private static void invite(JsonObject plan, List<String> users) {
		JsonObject initiator;
		List<String> logins = new ArrayList<String>();
		String text;
		synchronized (GymServer.store) {
			initiator = GymServer.store.users.get(str(plan, "initiatorId"));
			String[] types = { "走路", "跑步", "骑车" };
			int type = Integer.parseInt(str(plan, "typeCode").isEmpty() ? "0" : str(plan, "typeCode"));
			text = str(initiator, "displayName") + "邀请你参加" + types[Math.min(Math.max(type, 0), 2)] + "计划";
			for (String to : users) {
				logins.add(str(GymServer.store.users.get(to), "loginName"));
			}
		}
		for (int i = 0; i < users.size(); i++) {
			JsonObject g = new JsonObject();
			g.addProperty("account", str(initiator, "loginName"));
			g.addProperty("name", str(initiator, "displayName"));
			g.addProperty("recipientId", users.get(i));
			g.addProperty("sportType", str(plan, "typeCode"));
			Xmpp.sendNotice(logins.get(i), str(plan, "planId"), str(initiator, "displayName"), text,
					str(initiator, "headImage"), 2, g);
		}
	}

	/** The initiator's plans, or the plans the user received, filtered by time and sport, a page newest first. */
	private static GymServer.Reply list(GymServer.Request request, boolean received) {
		synchronized (GymServer.store) {
			String uid = request.get("uid", request.sessionUid);
			String status = request.get("planStatusType", "1");
			String type = request.get("typeCode", "");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject plan : plans.values()) {
				JsonObject seen = view(plan, uid);
				boolean mine = str(plan, "initiatorId").equals(uid);
				boolean listed = received
						? !mine && plan.getAsJsonArray("recipients").contains(new JsonPrimitive(uid))
								&& !plan.getAsJsonArray("removed").contains(new JsonPrimitive(uid))
						: mine && !plan.has("deleted");
				if (listed && (type.isEmpty() || type.equals(str(plan, "typeCode")))
						&& (status.equals("2") ? str(seen, "isOver").equals("0")
								: !status.equals("3") || str(seen, "isOver").equals("1"))) {
					found.add(0, seen);
				}
			}
			int rows = request.getInt("pageRows", 20);
			int from = (Math.max(request.getInt("pageIndex", 1), 1) - 1) * rows;
			return ok(Store.array(found.subList(Math.min(from, found.size()), Math.min(from + rows, found.size()))));
		}
	}

	/** The km of the user's records of the plan's sport from its first day to the end of its last. */
	private static double finished(String uid, JsonObject plan, long end) {
		double km = 0;
		for (JsonObject record : RecordEndpoints.recordsOf(uid)) {
			long at = record.get("exerciseTime").getAsLong();
			if (str(record, "typeCode").equals(str(plan, "typeCode")) && at >= Long.parseLong(str(plan, "startTime"))
					&& at < end + DAY) {
				km += Double.parseDouble(str(record, "dist"));
			}
		}
		return km;
	}

	/** A plan as the parsers read it, seen by the user uid. */
	static JsonObject view(JsonObject plan, String uid) {
		Store store = GymServer.store;
		JsonObject content = new JsonObject();
		for (String key : new String[] { "planId", "createTime", "startTime", "endTime", "typeCode", "distance",
				"timeInterval", "awardContent", "initiatorId" }) {
			content.addProperty(key, str(plan, key));
		}
		JsonObject initiator = store.users.get(str(plan, "initiatorId"));
		content.addProperty("name", str(initiator, "displayName"));
		content.addProperty("initiator", str(initiator, "displayName"));
		long end;
		try {
			end = Long.parseLong(str(plan, "endTime"));
		} catch (NumberFormatException e) {
			end = 0;
		}
		content.addProperty("isOver", System.currentTimeMillis() >= end + DAY ? "1" : "0");
		JsonObject answers = plan.getAsJsonObject("answers");
		JsonArray recipients = new JsonArray();
		JsonArray accepts = new JsonArray();
		for (int i = 0; i < plan.getAsJsonArray("recipients").size(); i++) {
			String id = plan.getAsJsonArray("recipients").get(i).getAsString();
			JsonObject user = store.users.get(id);
			JsonObject member = new JsonObject();
			member.addProperty("userId", id);
			member.addProperty("name", str(user, "displayName"));
			member.addProperty("smallImage", str(user, "headImage"));
			member.addProperty("id", id);
			member.addProperty("finishedDist", String.format("%.2f", finished(id, plan, end)));
			recipients.add(member);
			if (str(answers, id).equals("2")) {
				accepts.add(member);
			}
		}
		content.add("recipients", recipients);
		content.add("recipientAccepts", accepts);
		content.addProperty("acceptCount", String.valueOf(accepts.size()));
		content.addProperty("includeMe",
				plan.getAsJsonArray("recipients").contains(new JsonPrimitive(str(plan, "initiatorId"))) ? "yes" : "no");
		// the initiator is not asked to answer his own plan
		content.addProperty("isAccept", uid.equals(str(plan, "initiatorId")) ? "2"
				: str(answers, uid).isEmpty() ? "1" : str(answers, uid));
		content.addProperty("deleted", plan.has("deleted") ? "yes" : "no");
		return content;
	}
}
