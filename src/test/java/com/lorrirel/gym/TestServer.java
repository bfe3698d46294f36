package com.lorrirel.gym;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test support: the backend replacement (one instance for the whole JVM) and waiting on the app's tasks. */
public final class TestServer {

	private TestServer() {
	}

	/** Starts stubs/server from the system class loader, so every Robolectric sandbox talks to the same state. */
	public static void start() {
		try {
			ClassLoader.getSystemClassLoader().loadClass("gymserver.GymServer").getMethod("start").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The chat connection is shared by the whole process: each test that logs in leaves a new one. */
	public static void forgetChatConnection() {
		try {
			Field instance = ConnectionManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The chat stores keep the database of the first login id they saw for the process: the next login is another user. */
	public static void forgetChatStores() {
		try {
			for (Class<?> store : new Class<?>[] { MessageDao.class, SysMessageDao.class }) {
				Field instance = store.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
