/*
 * Checks the XMPP login that follows the app's HTTP login: a successful one, a wrong password, an
 * unreachable port, and invisible mode as a second chat client sees it. chatLogin runs the login
 * task from the login screen and returns the first toast it shows, which is how the task reports
 * the outcome. Each test begins by dropping the shared chat connection so that an earlier test's
 * session cannot satisfy the waits.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.task.GimLoginTask;
import com.lorrirel.gym.ui.user.AccountTest;
import com.lorrirel.gym.ui.user.UserLoginActivity;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat login after the HTTP login (the XMPP server of stubs/xmpp must run), invisible mode, and leaving the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest extends ServerTest {

	private static String chatLogin(LoginConfig config) {
		Activity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// Resetting toasts first means the wait below sees only this login's message, not one left
		// by the screen or an earlier step.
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
		// Registration logs in to the chat in the background, so the test polls until the
		// connection's d() value carries the new name followed by @.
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
		// Exiting ends that session, so the task below makes a fresh login with the stored
		// settings.
		app().AppExit();

		LoginConfig config = app().getLoginConfig();
		config.setPassword("wrong1");
		assertEquals(app().getString(R.string.message_invalid_username_password), chatLogin(config));
	}

	@Test
	public void noServerShowsTheServerUnavailableMessage() {
		TestServer.forgetChatConnection();
		// Port 5299 is stored as the chat port so that the connection has no server to reach.
		app().getSharedPreferences("eim_login_set", 0).edit().putInt("xmpp_port", 5299).commit();
		LoginConfig config = app().getLoginConfig();
		config.setUsername("nobody");
		config.setPassword("secret1");
		assertEquals(app().getString(R.string.message_server_unavailable), chatLogin(config));
	}

	@Test
	public void invisibleLoginSendsUnavailableToEveryContact() throws Exception {
		String me = ChatServicesTest.registerMe();
		String myJid = me + "@xmpp.example";
		String other = AccountTest.newName();
		ChatServicesTest.registerOther(other);
		XMPPConnection friend = ChatServicesTest.client(other);
		// The friend asks to subscribe to the app user, and the wait ends once the subscription is
		// no longer none.
		friend.getRoster().createEntry(myJid, me, null);
		TestServer.until(() -> friend.getRoster().getEntry(myJid) != null
				&& friend.getRoster().getEntry(myJid).getType() != RosterPacket.ItemType.none);
		// Presence packets arrive on Smack's own threads while the test reads the list, hence a
		// copy-on-write list.
		List<Presence.Type> seen = new CopyOnWriteArrayList<>();
		friend.addPacketListener(packet -> seen.add(((Presence) packet).getType()),
				new AndFilter(new PacketTypeFilter(Presence.class), new FromContainsFilter(myJid)));
		app().AppExit();
		TestServer.until(() -> seen.contains(Presence.Type.unavailable));
		// After the exit's unavailable presence is seen, clearing the list leaves only what the
		// invisible login sends.
		seen.clear();

		TestServer.forgetChatConnection();
		app().getSharedPreferences("eim_login_set", 0).edit().putBoolean("isNovisible", true).commit();
		Activity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		new GimLoginTask(screen, (UserLoginActivity) screen, app().getLoginConfig(), app(), false).execute();
		TestServer.until(screen::isFinishing);
		// the friend sees the login's available presence, then the unavailable one, while the app stays connected
		TestServer.until(() -> seen.contains(Presence.Type.available) && seen.get(seen.size() - 1) == Presence.Type.unavailable);
		friend.disconnect();
		// The app's connection still being authenticated shows that invisibility changed only the
		// presence, not the session.
		assertTrue(ConnectionManager.getInstance().getConnection().isAuthenticated());
	}

}
