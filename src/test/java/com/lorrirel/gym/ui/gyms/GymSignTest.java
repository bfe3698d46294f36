/*
 * Covers signing in at a gym with a code, and the screens that list signs and rewards, against the
 * test server, whose state is set through ServerHooks. openSign opens the sign screen and waits
 * out the loading dialog it shows first. sign types a code, taps sign and reads the message of the
 * next result dialog. Both reset the shadow's alert dialog record first, so result only sees
 * dialogs shown afterwards. The first test checks the codes in a fixed order, because a successful
 * sign changes the answer to the next one.
 */
package com.lorrirel.gym.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Sign in at a gym with the front desk's code; the signs and the rewards they earn. */
@RunWith(RobolectricTestRunner.class)
public class GymSignTest extends ServerTest {

	static String registerInGym(String gid) {
		AccountTest.register(AccountTest.newName(), "secret1");
		// The new user's uid is read from the app's prefs and joined to the given gym.
		String uid = ((RememberApplication) RuntimeEnvironment.getApplication()).getUserPrefs().getUid();
		ServerHooks.joinGym(uid, gid);
		return uid;
	}

	static SignGymActivity openSign() {
		ShadowAlertDialog.reset();
		// Dialogs already shown are kept aside so the wait only concerns progress dialogs from the
		// new screen.
		List<Dialog> before = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		SignGymActivity screen = Robolectric.buildActivity(SignGymActivity.class).setup().get();
		// the loading dialog the screen shows while it asks whether the user signed today
		TestServer.until(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> !before.contains(d) && d instanceof ProgressDialog && d.isShowing()));
		return screen;
	}

	/** Types the code, taps sign and returns the result dialog's message. */
	static String sign(SignGymActivity screen, String code) {
		ShadowAlertDialog.reset();
		((EditText) screen.findViewById(R.id.cedt_signcode)).setText(code);
		screen.findViewById(R.id.sbtn_sign).performClick();
		return result();
	}

	/** The message of the result dialog (the loading dialog is an AlertDialog too). */
	static String result() {
		// A ProgressDialog is also an AlertDialog, so the wait ends only once the latest alert
		// dialog is some other kind.
		TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void signInWithTheGymsCodeOnceADay() {
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = ((RememberApplication) RuntimeEnvironment.getApplication()).getUserPrefs().getUid();
		openSign();
		// Before joining any gym, opening the screen on its own yields the message that the user
		// has not joined a gym.
		assertEquals("您目前未加入任何健身房，请到健身房前台申请加入！", result());

		ServerHooks.joinGym(uid, "1");
		ServerHooks.joinGym(uid, "3");
		SignGymActivity screen = openSign();
		// Right after opening, the latest alert dialog is the loading dialog, whose class directly
		// extends ProgressDialog.
		assertEquals(ProgressDialog.class, ShadowAlertDialog.getLatestAlertDialog().getClass().getSuperclass());
		// With gyms "1" and "3" joined, each code gets its own message: 0000 is invalid, 5120 is
		// out of date, 3178 (the code the records test signs with after joining gym "2") gives the
		// not-joined message, and 2046 succeeds once and is refused the second time.
		assertEquals("您的签到码无效，请到健身房前台重新索要签到码。", sign(screen, "0000"));
		assertEquals("您的签到码已过时，请到健身房前台重新索要签到码。", sign(screen, "5120"));
		assertEquals("您目前未加入任何健身房，请到健身房前台申请加入！", sign(screen, "3178"));
		assertEquals("您今天已经签到成功!", sign(screen, "2046"));
		assertEquals("您今天已经签到,不能再次签到!", sign(screen, "2046"));
	}

	static View row(ListView list, int position) {
		// Shifts the position by one to skip one leading row.
		return list.getAdapter().getView(position + 1, null, list);
	}

	@Test
	public void signRecordsListTheSignsByMonth() {
		registerInGym("2");
		sign(openSign(), "3178");
		SignRecordsActivity records = Robolectric.buildActivity(SignRecordsActivity.class).setup().get();
		// After one sign the records hold one entry, titled with the current year and month.
		TestServer.until(() -> records.signs.size() == 1);
		View row = row((ListView) records.findViewById(R.id.pdsl_signs), 0);
		assertEquals("朝阳活力健身中心", ((TextView) row.findViewById(R.id.tv_gymname)).getText().toString());
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// ten more signs: the first page holds ten, the next the eleventh
		ServerHooks.signedOnEarlierDays(10);
		// Ten extra signs on earlier days make 11. A refresh loads the first page of ten, and
		// loading more brings the eleventh.
		records.onRefresh();
		TestServer.until(() -> records.signs.size() == 10);
		records.onLoadMore();
		TestServer.until(() -> records.signs.size() > 10);
		assertEquals(11, records.signs.size());
	}


	@Test
	public void rewardsListTheSignsRewardsByYear() {
		registerInGym("1");
		sign(openSign(), "2046");
		RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
		// One sign with code 2046 at gym "1" gives one reward row, for the current year and month,
		// of 5.0.
		TestServer.until(() -> rewards.rewards.size() == 1);
		View row = row((ListView) rewards.findViewById(R.id.pdsl_rewards), 0);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + " 年", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals((now.get(Calendar.MONTH) + 1) + " 月", ((TextView) row.findViewById(R.id.tv_month)).getText().toString());
		assertEquals("5.0 元", ((TextView) row.findViewById(R.id.tv_reward)).getText().toString());
	}
}
