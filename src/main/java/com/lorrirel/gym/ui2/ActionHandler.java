/*
 * Callback contract with two boolean hooks: one for a UserInfo and one for a named action with a
 * parameter map.
 */
package com.lorrirel.gym.ui2;

import java.util.HashMap;

public interface ActionHandler {

	boolean handleUser(UserInfo userInfo);
	
	boolean handleAction(String action, HashMap<String, Object> params);
}
