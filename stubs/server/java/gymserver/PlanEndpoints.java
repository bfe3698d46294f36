package gymserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlanEndpoints {

	/** Plans by planId, oldest first. */
	static final Map<String, JsonObject> plans = new LinkedHashMap<String, JsonObject>();

	static void register() {
	}
}
