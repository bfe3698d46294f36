/*
 * Robolectric tests that drive the account screens by typing into their fields and clicking their
 * buttons. They then poll with TestServer.until until the app's user prefs and login config show
 * the server's answer. The static helpers newName, register and login are also called from the
 * other tests in this package to set up a user. Order matters inside each test: register must
 * finish before logout, a password change or an account update, and destroyLogin must run before a
 * second login so that the uid starts out empty.
 */
package com.lorrirel.gym.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.MainActivity;
import com.lorrirel.gym.ui.SplashActivity;
import com.lorrirel.gym.ui.gim.ChatServicesTest;
import com.lorrirel.gym.ui.sys.SetActivity;
import com.lorrirel.gym.ui.sys.UpdatePswdActivity;
import com.cyrevia.app.config.AppConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Register, log in and out, change the password and the login name, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

	/**
	 * Seeded from the clock modulo 100000, so separate runs tend to start from different numbers.
	 * For example, a seed of 41234 makes the first name u41235. incrementAndGet keeps the names
	 * distinct within one run, even across threads.
	 */
	private static final AtomicInteger names = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	/**
	 * Each call advances the shared counter, so it returns a new login name every time within a
	 * run.
	 */
	public static String newName() {
		return "u" + names.incrementAndGet();
	}

	/**
	 * Throws ClassCastException if the view with that id is not an EditText.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registers a user through the register screen; the app is logged in afterwards. */
	public static void register(String name, String password) {
		// setup() runs create, start and resume, so the form's views exist before anything is
		// typed.
		UserRegisterActivity screen = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(screen, R.id.edt_register_name, name);
		// The display name is the login name with a fixed prefix, and the first test reads it back
		// from the prefs.
		type(screen, R.id.edt_register_isplayname, "昵称" + name);
		type(screen, R.id.edt_register_password, password);
		type(screen, R.id.edt_register_repassword, password);
		// Clearing toasts first means the second wait below can only end on a toast raised by this
		// registration.
		ShadowToast.reset();
		screen.findViewById(R.id.sbtn_user_register).performClick();
		// An empty uid means nobody is logged in, so this wait ends once the registration has
		// stored the new uid.
		TestServer.until(() -> !app().getUserPrefs().getUid().isEmpty());
		// the chat login that follows ends in the saved login id, or in a toast when it fails
		TestServer.until(() -> app().getUserPrefs().getUid().equals(app().getLoginConfig().getLoginId())
				|| ShadowToast.getTextOfLatestToast() != null);
		// Runs only after both waits, so the chat login has settled before its stores are
		// forgotten.
		TestServer.forgetChatStores();
	}

	/**
	 * Submits the form without waiting, because a wrong and a right password end differently and
	 * each caller polls for its own outcome.
	 */
	static UserLoginActivity login(String name, String password) {
		UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(screen, R.id.edt_name, name);
		type(screen, R.id.edt_password, password);
		ShadowToast.reset();
		screen.findViewById(R.id.sbtn_user_login).performClick();
		return screen;
	}

	@Test
	public void registerChecksItsFieldsThenCreatesTheUserAndLogsIn() {
		// The mismatch check is synchronous: the message in tv_validate_message is read right
		// after the click, with no wait.
		UserRegisterActivity screen = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(screen, R.id.edt_register_name, newName());
		type(screen, R.id.edt_register_password, "secret1");
		type(screen, R.id.edt_register_repassword, "other");
		screen.findViewById(R.id.sbtn_user_register).performClick();
		assertEquals(screen.getString(R.string.toast_password_isdiff),
				((TextView) screen.findViewById(R.id.tv_validate_message)).getText().toString());

		String name = newName();
		register(name, "secret1");
		// Once register returns, the prefs hold both names and the login config holds the login
		// name.
		assertEquals(name, app().getUserPrefs().getLogin_name());
		assertEquals("昵称" + name, app().getUserPrefs().getDisplay_name());
		assertEquals(name, app().getLoginConfig().getUsername());
	}

	@Test
	public void loginRefusesAWrongPasswordAndKeepsTheUserOnTheRightOne() {
		String name = newName();
		register(name, "secret1");
		// Logging out empties the uid, which the refusal check below depends on.
		app().destroyLogin();

		login(name, "wrong1");
		// A refusal arrives asynchronously as a toast, and login() reset the toasts, so this toast
		// is the login's own.
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.toast_login_pswderror), ShadowToast.getTextOfLatestToast());
		assertEquals("", app().getUserPrefs().getUid());

		login(name, "secret1");
		TestServer.until(() -> !app().getUserPrefs().getUid().isEmpty());
		// The login config keeps the password that succeeded.
		assertEquals("secret1", app().getLoginConfig().getPassword());

		// A later start goes on without the form.
		app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		// With isFirstIn set to false in first_pref just above, the splash takes the
		// returning-user path.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the paused main looper by 4 seconds, so tasks the splash posted with delays up
		// to that long run now.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// getNextStartedActivity consumes the intent, so the wait below can only match a second
		// start.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// the chat login the splash started opens the main screen once more when it ends
		TestServer.until(() -> shadowOf(splash).getNextStartedActivity() != null);
	}

	@Test
	public void logoutEndsTheSessionAndForgetsTheUser() {
		register(newName(), "secret1");
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		// Logout asks for confirmation first; clicking the dialog's positive button carries it
		// out.
		settings.findViewById(R.id.srl_set_loginout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The settings screen finishes once logout has completed. After that, the uid is empty and
		// the username is null.
		TestServer.until(settings::isFinishing);
		assertTrue(settings.isFinishing());
		assertEquals("", app().getUserPrefs().getUid());
		assertEquals(null, app().getLoginConfig().getUsername());
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() throws Exception {
		String name = newName();
		register(name, "secret1");
		String friend = newName() + "@xmpp.example";
		// Adds a roster entry over a direct chat connection using the old password, so the end of
		// the test can show that the chat account survived the change.
		XMPPConnection chat = ChatServicesTest.client(name, "secret1");
		chat.getRoster().createEntry(friend, "friend", null);
		chat.disconnect();
		UpdatePswdActivity screen = Robolectric.buildActivity(UpdatePswdActivity.class).setup().get();
		type(screen, R.id.edt_update_old, "secret1");
		type(screen, R.id.edt_update_new, "secret2");
		type(screen, R.id.edt_update_renew, "secret2");
		screen.findViewById(R.id.sbtn_update_pswd).performClick();
		// The stored password switching to secret2 marks the change as done.
		TestServer.until(() -> "secret2".equals(app().getUserPrefs().getPassword()));
		assertEquals("修改成功，请妥善保存您的新密码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		app().destroyLogin();
		// Logging in again with secret2 shows that the server accepts the new password.
		login(name, "secret2");
		TestServer.until(() -> !app().getUserPrefs().getUid().isEmpty());
		// the chat account keeps its roster
		XMPPConnection again = ChatServicesTest.client(name, "secret2");
		// The roster loads asynchronously after connecting, so the entry is polled for instead of
		// asserted once.
		TestServer.until(() -> again.getRoster().getEntry(friend) != null);
		again.disconnect();
	}

	@Test
	public void loginNameForAThirdPartyUserIsSavedAndAnExpiredSessionGoesToLogin() {
		register(newName(), "secret1");
		String second = newName();
		// The type "loginName2" with empty params opens the screen in the mode that sets a second
		// login name with its own password.
		Intent intent = new Intent(app(), UpdateMyAccountActivity.class).putExtra("type", "loginName2").putExtra("params", "");
		UpdateMyAccountActivity screen = Robolectric.buildActivity(UpdateMyAccountActivity.class, intent).setup().get();
		type(screen, R.id.cedt_account, second);
		type(screen, R.id.cedt_password, "secret3");
		type(screen, R.id.cedt_repassword, "secret3");
		screen.findViewById(R.id.sbtn_update).performClick();
		// Success shows as the new name in getLoginName2, and the screen is finishing.
		TestServer.until(() -> second.equals(app().getUserPrefs().getLoginName2()));
		assertTrue(screen.isFinishing());

		// An invalid cached session makes the server refuse the next call.
		AppConfig.cachedSession = "expired";
		UpdatePswdActivity update = Robolectric.buildActivity(UpdatePswdActivity.class).setup().get();
		type(update, R.id.edt_update_old, "secret3");
		type(update, R.id.edt_update_new, "secret4");
		type(update, R.id.edt_update_renew, "secret4");
		update.findViewById(R.id.sbtn_update_pswd).performClick();
		// The app answers the refusal asynchronously by starting the login screen, and the uid is
		// cleared afterwards.
		TestServer.until(() -> {
			Intent next = shadowOf(update).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(UserLoginActivity.class.getName());
		});
		assertEquals("", app().getUserPrefs().getUid());
	}
}
