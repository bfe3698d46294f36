/*
 * Parses a JSON array string with json-lib into a list of beans whose type is the runtime class of
 * the sample object t.
 */
package com.lorrirel.gym.utils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

public class JsonUtils {
	/**
	 * t only supplies its class, so it must not be null. Each element goes to a Java object, back
	 * to a JSONObject, and then into a bean of that class.
	 */
	public static <T> List<T> jsonToBeanList(T t,String json){
		JSONArray arrayList = (JSONArray) JSONSerializer.toJSON(json);
		List<T > list=new ArrayList<T>();
		if(arrayList!=null){
			List objList=(List) JSONSerializer.toJava(arrayList);
			for(int i=0;i<objList.size();i++){
				list.add((T)JSONObject.toBean(JSONObject.fromObject(objList.get(i)), t.getClass()));
			}
		}else {
			list=null;
		}
		return list;
	}

}
