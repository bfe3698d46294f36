package com.lorrirel.gym;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and TabSpec keep tabs in a list
 * and start no tab activity. These shadows implement nothing, so the framework's own code runs and
 * MainActivity hosts its tab activities as on a device (registered in robolectric.properties).
 */
public final class RealTabs {

	private RealTabs() {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
		/** LocalActivityManager launches through ActivityThread, which asks its system context. */
		public RealActivityGroup() {
			try {
				Object thread = RuntimeEnvironment.getActivityThread();
				Field system = thread.getClass().getDeclaredField("mSystemContext");
				system.setAccessible(true);
				if (system.get(thread) == null) {
					system.set(thread, RuntimeEnvironment.getApplication().getBaseContext());
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
