package com.norromex.show.sticker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to plain Java values: objects to Map, arrays to List, numbers to Integer, Long or
 * Double, null to null. Returns null for text that is not JSON.
 */
public class JsonParser {

	public static Object parse(String text) {
		try {
			return toJava(new JSONTokener(text).nextValue());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Object toJava(Object value) {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toJava(object.opt(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.opt(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
