/*
 * Callback that receives the login response string from LoginTask.
 */
package com.lorrirel.gym.ui2;

public interface LoginListener {
	
	void loginResult(String result);
}
