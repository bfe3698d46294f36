/*
 * Covers the app's first steps on Robolectric: the process-level setup, where the splash leads on
 * a first run and with a stored login, the guide's last page, the login form's empty-field check,
 * and helpers of the base screen. Each splash case goes through nextAfterSplash, which lets the
 * splash's delayed start run and reads the intent it launched. The guide case calls it twice to
 * show that the first-run flag is saved.
 */
package com.lorrirel.gym.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrirel.gym.R;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.text.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The app's start: process, splash, first-run guide, login screen and the base screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Idling four seconds of main-looper time runs what the splash posted within that span; if
	 * nothing was started, getNextStartedActivity returns null and the caller's getComponent
	 * fails.
	 */
	private static Intent nextAfterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void processStartSetsUpPreferencesCacheFolderAndImageLoader() {
		RememberApplication app = (RememberApplication) RuntimeEnvironment.getApplication();
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(FileUtils.getRootPath() + CachePaths.universalCacheDir).isDirectory());
		assertEquals("", app.getUserPrefs().getUid());
	}

	@Test
	public void firstRunShowsGuideWhoseLastPageOpensLoginAndIsNotShownAgain() {
		assertEquals(GuideActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Jumps to the last guide page and idles the looper so the page change is handled before
		// the start button is clicked.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.sbtn_start_app).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// A second splash goes to login rather than the guide, so finishing the guide stored that
		// it was seen; no login is stored, hence login and not the main screen.
		assertEquals(UserLoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
	}

	@Test
	public void splashWithStoredLoginGoesOnToTheMainScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// With the guide flag cleared and a username and password stored, the splash skips both
		// the guide and the login screen.
		context.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		context.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE).edit().putString("username", "alice")
				.putString("password", "secret1").commit();
		assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
	}

	@Test
	public void loginScreenShowsItsFormAndRefusesEmptyFields() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_name).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_password).getVisibility());
		login.findViewById(R.id.sbtn_user_login).performClick();
		assertEquals(login.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
		// The static dialog staying null shows that the empty name stopped the login before any
		// request began.
		assertNull(UserLoginActivity.loadingDialog);
	}

	@Test
	public void baseScreenPagesCachesAndSendsAnExpiredSessionToLogin() {
		UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		assertFalse(screen.isNextPage(40, 20));
		assertTrue(screen.isNextPage(27, 20));
		GymCache cache = new GymCache();
		// A cache with no JSON yet gives null; once set, the same string comes back.
		assertNull(screen.getCacheJson(cache));
		cache.setJsonStr("{\"ret\":\"yes\"}");
		assertEquals("{\"ret\":\"yes\"}", screen.getCacheJson(cache));

		screen.application.saveAccept("1");
		screen.reLogin(screen, screen.application);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", screen.application.getAcceptStatus());
	}
}
