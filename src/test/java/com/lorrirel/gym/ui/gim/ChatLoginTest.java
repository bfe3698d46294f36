package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrirel.gym.R;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.task.GimLoginTask;
import com.lorrirel.gym.ui.user.AccountTest;
import com.lorrirel.gym.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The chat login after the HTTP login (the XMPP server of stubs/xmpp must run), and leaving the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void forgetConnection() {
		TestServer.forgetChatConnection();
	}

	private static RememberApplication app() {
		return (RememberApplication) RuntimeEnvironment.getApplication();
	}

	private static String chatLogin(LoginConfig config) {
		Activity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		ShadowToast.reset();
		new GimLoginTask(screen, (UserLoginActivity) screen, config, app(), false).execute();
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginPutsTheUserOnlineAndExitTakesItOffline() {
		TestServer.forgetChatConnection();
		String name = AccountTest.newName();
		AccountTest.register(name, "secret1");
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(name + "@"));
		assertTrue(ConnectionManager.getInstance().getConnection().isAuthenticated());

		app().AppExit();
		assertFalse(ConnectionManager.getInstance().getConnection().g());
	}

	@Test
	public void wrongPasswordShowsTheInvalidUserMessage() {
		TestServer.forgetChatConnection();
		String name = AccountTest.newName();
		AccountTest.register(name, "secret1");
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(name + "@"));
		app().AppExit();

		LoginConfig config = app().getLoginConfig();
		config.setPassword("wrong1");
		assertEquals(app().getString(R.string.message_invalid_username_password), chatLogin(config));
	}

	@Test
	public void noServerShowsTheServerUnavailableMessage() {
		TestServer.forgetChatConnection();
		app().getSharedPreferences("eim_login_set", 0).edit().putInt("xmpp_port", 5299).commit();
		LoginConfig config = app().getLoginConfig();
		config.setUsername("nobody");
		config.setPassword("secret1");
		assertEquals(app().getString(R.string.message_server_unavailable), chatLogin(config));
	}

}
