package com.lorrirel.gym;

import com.lorrirel.gym.beans.point.Dbhelper;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.ui.base.RememberApplication;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Test support: a test class whose app talks to the backend replacement; each test logs its own chat connection in. */
public abstract class ServerTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** The app's database helper is kept process-wide: each test starts with an empty database, as a new install does. */
	@Before
	public void freshDatabase() throws ReflectiveOperationException {
		Field helper = Dbhelper.class.getDeclaredField("dbhelper");
		helper.setAccessible(true);
		helper.set(null, null);
		Field caches = CacheManager.class.getDeclaredField("instance");
		caches.setAccessible(true);
		caches.set(null, null);
	}

	@After
	public void forgetConnection() {
		TestServer.forgetChatConnection();
	}

	public static RememberApplication app() {
		return (RememberApplication) RuntimeEnvironment.getApplication();
	}
}
