package com.lorrirel.gym;

import java.lang.reflect.Field;

/**
 * Test support: state of the backend replacement that no screen of the app creates (a record uploaded by
 * another install, friendship, gym membership), set on the one instance TestServer started.
 */
public final class ServerHooks {

	private ServerHooks() {
	}

	private static Class<?> server(String name) throws ClassNotFoundException {
		return ClassLoader.getSystemClassLoader().loadClass("gymserver." + name);
	}

	private static Object store() throws ReflectiveOperationException {
		return server("GymServer").getField("store").get(null);
	}

	/** A finished record of the user on the server: typeCode 0 walk / 1 run / 2 ride; coordinate "[[lng,lat,t],..]". */
	public static String keepRecord(String uid, long exerciseTime, int typeCode, long millis, double km, String coordinate) {
		try {
			return (String) server("RecordEndpoints").getMethod("keep", String.class, long.class, int.class, long.class,
					double.class, String.class).invoke(null, uid, exerciseTime, typeCode, millis, km, coordinate);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static java.util.Map<?, ?> records() {
		try {
			Field records = server("RecordEndpoints").getDeclaredField("records");
			records.setAccessible(true);
			return (java.util.Map<?, ?>) records.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean serverHasRecord(String id) {
		return records().containsKey(id);
	}

	/** The record is gone from the server, as when another install of the user deleted it. */
	public static void forgetRecord(String id) {
		synchronized (records()) {
			records().remove(id);
		}
	}

	/** The user's answer to the plan has reached the server. */
	public static boolean answered(String planId, String uid) {
		try {
			Field plans = server("PlanEndpoints").getDeclaredField("plans");
			plans.setAccessible(true);
			synchronized (store()) {
				Object plan = ((java.util.Map<?, ?>) plans.get(null)).get(planId);
				Object answers = plan.getClass().getMethod("getAsJsonObject", String.class).invoke(plan, "answers");
				return (Boolean) answers.getClass().getMethod("has", String.class).invoke(answers, uid);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies of the user's sign just made, one a day before it, kept on the server as the user's earlier signs. */
	@SuppressWarnings("unchecked")
	public static void signedOnEarlierDays(int days) {
		try {
			Field field = server("HealthEndpoints").getDeclaredField("signs");
			field.setAccessible(true);
			java.util.List<Object> signs = (java.util.List<Object>) field.get(null);
			Object today = signs.get(0);
			for (int day = 1; day <= days; day++) {
				Object earlier = today.getClass().getMethod("deepCopy").invoke(today);
				java.lang.reflect.Method set = earlier.getClass().getMethod("addProperty", String.class, String.class);
				set.invoke(earlier, "id", "earlier" + day);
				set.invoke(earlier, "createTime", String.valueOf(System.currentTimeMillis() - day * 86400000L));
				signs.add(earlier);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void befriend(String a, String b) {
		call("befriend", a, b);
	}

	public static void joinGym(String uid, String gid) {
		call("join", uid, gid);
	}

	private static void call(String method, String a, String b) {
		try {
			Object store = store();
			store.getClass().getMethod(method, String.class, String.class).invoke(store, a, b);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
