/*
 * Checks WeChat's callback activity. It is exported so that outside apps can start it. With an
 * extInfo extra it shows the text in a toast and finishes; with no extras it starts the splash
 * screen.
 */
package com.lorrirel.gym.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.lorrirel.gym.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's callback screen, declared for WeChat to open: a request shows its text or opens the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

	@Test
	public void weChatRequestsShowTheirTextOrOpenTheApp() throws Exception {
		// The manifest must export the activity, or WeChat cannot open it.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName("com.lorrirel.gym", WXEntryActivity.class.getName()), 0).exported);
		Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("extInfo", "来自微信");
		WXEntryActivity shown = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
		// The text is shown and the screen closes without opening the app.
		assertTrue(shown.isFinishing());

		WXEntryActivity get = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// Without extras, the request is forwarded to the splash screen, which opens the app.
		assertEquals(SplashActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
	}
}
