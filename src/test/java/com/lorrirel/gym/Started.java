package com.lorrirel.gym;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** Test support: the next screen the app starts of a kind (a chat login that ends may start the main screen meanwhile). */
public final class Started {

	private Started() {
	}

	public static Intent next(Class<?> screen) {
		Intent[] next = new Intent[1];
		TestServer.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		return next[0];
	}
}
