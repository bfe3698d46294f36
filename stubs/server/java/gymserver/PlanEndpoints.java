/*
 * Part of the backend replacement (stubs/server): exercise plans. A plan keeps its initiator, dates
 * (epoch ms of the first and the last day), sport type, total distance, days, award text, its
 * recipients and each recipient's answer (2 accepted, 3 refused; 4 takes it off his list). An
 * initiator who invites himself has accepted. Plans are sent in the form the plan parsers read,
 * as seen by the user who asks; each recipient's finished distance counts his records of the plan's
 * sport within its days.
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
			synchronized (store) {
				String uid = request.sessionUid;
				JsonObject plan;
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
				JsonArray recipients = new JsonArray();
				JsonObject answers = plan.getAsJsonObject("answers");
				for (String id : request.get("recipient", "").split(",")) {
					if (store.users.containsKey(id.trim())) {
						recipients.add(id.trim());
					}
				}
				for (String id : new ArrayList<String>(answers.keySet())) {
					if (!recipients.contains(new JsonPrimitive(id))) {
						answers.remove(id);
					}
				}
				if (recipients.contains(new JsonPrimitive(uid))) {
					answers.addProperty(uid, "2");
				}
				plan.add("recipients", recipients);
				plans.put(str(plan, "planId"), plan);
				return ok(null);
			}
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
		content.addProperty("isAccept", str(answers, uid).isEmpty() ? "1" : str(answers, uid));
		content.addProperty("deleted", plan.has("deleted") ? "yes" : "no");
		return content;
	}
}
