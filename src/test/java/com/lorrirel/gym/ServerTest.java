package com.lorrirel.gym;

import com.lorrirel.gym.ui.base.RememberApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Test support: a test class whose app talks to the backend replacement; each test logs its own chat connection in. */
public abstract class ServerTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void forgetConnection() {
		TestServer.forgetChatConnection();
	}

	public static RememberApplication app() {
		return (RememberApplication) RuntimeEnvironment.getApplication();
	}
}
