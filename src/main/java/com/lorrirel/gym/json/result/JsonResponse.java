/*
 * Wraps one raw server reply string. The accessors re-parse that text through
 * NetworkUtils2.parseJson on every call and pull out ret, code, content or any top-level key. The
 * opt helpers read single values from an already parsed object and catch JSONException rather than
 * passing it on. Subclasses such as UserParser call isSuccess first, then getContent, and build
 * their beans with optString.
 */
package com.lorrirel.gym.json.result;

import android.text.TextUtils;

import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends ApiKeys{
	/**
	 * Defaults to empty, but the constructor overwrites it, possibly with null, which each
	 * accessor checks before parsing.
	 */
	protected String json = "";
	
	public JsonResponse(String json){
		this.json =json;
	}
	
	//返回结果的ret
	public String getRet(){
		// There are three outcomes: empty text when json is null or has no ret, null when the text
		// cannot be parsed, and otherwise the value as text.
		String ret = "";
		if (json!=null){
			JSONObject jsonObject = NetworkUtils2.parseJson(json);
			if (jsonObject==null){
				ret = null;				
			}else{
				try {
					ret = jsonObject.get(KEY_RET).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	//返回的结果的code
	public String getCode(){
		// Same three outcomes as getRet, read under the code key.
		String code = "";
		if (json!=null){
			JSONObject jsonObject = NetworkUtils2.parseJson(json);
			if (jsonObject==null){
				code = null;				
			}else{
				try {
					code = jsonObject.get(KEY_CODE).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return code;
	}
	
	//返回指定key的值
	public String getValue(String key){
		// Same outcomes again for any caller-given key; for example, a missing key leaves the
		// result as empty text, not null.
		String keyValue = "";
		if (json!=null){
			JSONObject jsonObject = NetworkUtils2.parseJson(json);
			if (jsonObject==null){
				keyValue = null;				
			}else{
				try {
					keyValue = jsonObject.get(key).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return keyValue;
	}
	
	
	//返回一个JSONObject
	public JSONObject getContent() throws JSONException{
		// Gives null when json is null or unparsable, or when content is missing or not an object,
		// because the JSONException is caught here.
		JSONObject aJObject = null;
		if (json!=null){
			JSONObject jsonObject = NetworkUtils2.parseJson(json);
			if (jsonObject!=null){
				try {
					aJObject = jsonObject.getJSONObject(KEY_CONTENT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return aJObject;
	}

	
	//返回数组
	public JSONArray getContentArray() throws JSONException{
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		if (json!=null){
			jsonObject = NetworkUtils2.parseJson(json);
			if (jsonObject!=null){
				try {
					jsonArray = jsonObject.getJSONArray(KEY_CONTENT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}
	
	//返回jsonObject中某一个字段的数组，例如：jsonObject为{"List":[{},{}]}，
	//则getJSONArray("List", jsonObject)返回的是在“List”Key下值的数组
	public JSONArray getJSONArray(String key, JSONObject jsonObject) throws JSONException{
		JSONArray jsonArray = null;	
		// A missing key or a null jsonObject gives null; a present value must be a JSONArray,
		// since it is cast.
		if (optObject(key, jsonObject)!=null){
			jsonArray = (JSONArray) optObject(key, jsonObject);
		}
		return jsonArray;
	}
	
	//返回jsonObject中某一个字段的对象，例如：jsonObject为{"List":{}}，
	//则 getJSONObject("List", jsonObject)返回的是在“List”Key下值
	public JSONObject getJSONObject(String key, JSONObject jsonObject) throws JSONException{
		JSONObject jResult = null;	
		if (optObject(key, jsonObject)!=null){
			jResult = (JSONObject) optObject(key, jsonObject);
		}
		return jResult;
	}
	
	/**
	 * Only a ret equal to yes counts as success; blank, no and any other value all give false.
	 */
	public boolean isSuccess() {
		String ret = getValue(KEY_RET);

		if (StringUtils2.isBlank(ret)) {

		} else if (ret.equals(VALUE_YES)) {
			return true;
		} else if (ret.equals(VALUE_NO)) {

		}
		return false;
	}
	
    /**
     * 根据返回结果的格式决定json类型
     */
    public static JsonType detectJsonType(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return JsonType.JSON_TYPE_ERROR;
        }

        // Only the first character decides, so a reply such as {abc is classed as an object and
        // one with leading whitespace as an error.
        String prefix = raw.substring(0, 1);
        switch (prefix.toCharArray()[0]) {
            case '{':
                return JsonType.JSON_TYPE_OBJECT;
            case '[':
                return JsonType.JSON_TYPE_ARRAY;
        }
        return JsonType.JSON_TYPE_ERROR;
    }
    
    
	/**
	 * 该key不存在或取值出错时不会报错，而是返回null
	 * @param key
	 * @param jsonObject
	 * @return
	 */
	public String optString(String key, JSONObject jsonObject){
		String s = null;	
		// A JSON null value is present, and org.json turns it into the text "null" rather than
		// Java null.
		if (jsonObject.has(key)){
			try {
				if (jsonObject.get(key)!=null){
				     s = jsonObject.get(key).toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	
	public Object optObject(String key, JSONObject jsonObject){
		Object obj = null;	
		// Unlike optString and optDouble, this helper accepts a null jsonObject and returns null
		// for it.
		if (jsonObject!=null){
			if (jsonObject.has(key)){
				try {
					obj = jsonObject.get(key);				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}
	
	/**
	 * 取出key对应的Double值，key不存在时返回null
	 * @param key
	 * @param jsonObject
	 * @return
	 */
	public Double optDouble(String key, JSONObject jsonObject){
		Double d = null;	
		if (jsonObject.has(key)){
			try {
				d = jsonObject.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
				// A value that getDouble cannot read as a number becomes 0.0, while a missing key
				// gives null; for example, {"w":"abc"} gives 0.0 for w, and {} gives null.
				d = 0.0;
			}
		}
		return d;
	}
	
	
}
