/*
 * String constants for the reply format, including the ret/content/code keys and the yes/no values
 * of ret, inherited by JsonResponse.
 */
package com.lorrirel.gym.json.result;

public class ApiKeys {
	//返回结果的ret键
	public static final String KEY_RET = "ret";
	
	public static final String KEY_CONTENT = "content";
	
	public static final String KEY_CODE = "code";
	
	//成功的value
	public static final String VALUE_YES = "yes";
	
	//不成功的value
	public static final String VALUE_NO = "no";
	
	public static final String KEY_LIST = "list";
	
	public static final String KEY_IDS = "ids";
}
