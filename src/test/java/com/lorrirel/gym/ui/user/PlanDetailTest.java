/*
 * Tests of the plan detail screen shared between an initiator and invitees. In the first test, B
 * is logged in with the chat service running. A publishes a plan inviting B through a direct
 * server call, and the notification the app posts opens the detail. B accepts, a record is stored
 * for B on the server, and A then logs in to see B's progress and records. In the second test, the
 * initiator adds an invitee through the friend picker, and an invitee then logs in and lists who
 * is invited. Each step waits on the server or the screen with TestServer.until.
 */
package com.lorrirel.gym.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.Peer;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;
import com.lorrirel.gym.ui.plan.InvitedFriendsActivity;
import com.lorrirel.gym.ui.plan.SelectFriendsActivity;
import com.lorrirel.gym.ui.record.RecordsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

/** The plan detail: the invitation notice, accepting, the initiator's view and his invitees, the others' view of them. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest extends ServerTest {

	@BeforeClass
	public static void server() {
		ProfileTest.server();
	}

	/**
	 * Checks that the intent targets the expected class before building it, so a wrong start fails
	 * with a class-name mismatch.
	 */
	static <T extends Activity> T open(Intent intent, Class<T> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void invitedFriendIsNoticedAcceptsAndTheInitiatorSeesHimAndHisRecords() throws Exception {
		// B in the app, his chat on
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String bName = AccountTest.newName();
		// Drops the shared chat connection before B is created, so B's login opens a new one.
		TestServer.forgetChatConnection();
		String b = PlanTest.user(bName);
		// String.valueOf turns a null result into "null", so the poll keeps going instead of
		// throwing. It waits for a value that begins with B's name followed by @.
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(bName + "@"));
		// Clears the static instance field of both stores by reflection, so the next getInstance
		// builds fresh ones. setAccessible lets the write go through whatever the field's access.
		for (Class<?> store : new Class<?>[] { MessageDao.class, SysMessageDao.class }) {
			java.lang.reflect.Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Runs the chat service's onCreate by hand, so it is active when A's invitation arrives.
		Robolectric.buildService(IMChatService.class).create();

		// A, on another phone, publishes a run plan of 3 days inviting B
		String aName = AccountTest.newName();
		Peer aPhone = Peer.register(aName, aName);
		String a = aPhone.uid;
		Calendar day = Calendar.getInstance();
		// Only the hour and minute are zeroed, so start keeps the current seconds and
		// milliseconds.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		long start = day.getTimeInMillis();
		// End is start plus 2 × 86400000 ms, that is, two days later at the same time. Type code 1
		// is what the detail shows as the run type checked below.
		aPhone.call("androidExercisePlan/planUpdate.do", "startTime", String.valueOf(start), "endTime",
				String.valueOf(start + 2 * 86400000L), "typeCode", "1", "distance", "15", "timeInterval", "3", "awardContent", "x",
				"recipient", b);

		// the notice reaches B's app: kept with the chat notices and shown; it opens the detail
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the lambda store a result. forEach leaves the last notification
		// that has a content intent.
		Notification[] shown = new Notification[1];
		TestServer.until(() -> {
			shadowOf(notifications).getAllNotifications().stream().filter(n -> n.contentIntent != null).forEach(n -> shown[0] = n);
			return shown[0] != null;
		});
		// getSavedIntent yields the intent inside the notification's PendingIntent.
		PlanMsgDetailActivity detail = open(shadowOf(shown[0].contentIntent).getSavedIntent(), PlanMsgDetailActivity.class);
		String planId = detail.getIntent().getStringExtra(PlanMsgDetailActivity.planIdExtra);
		// The plan id matches the first system message stored for B.
		assertEquals(planId, SysMessageDao.getInstance(app()).listByToId(b).get(0).getId());
		// ll_action becomes visible for the invitee; for the initiator it stays GONE, as asserted
		// later.
		TestServer.until(() -> detail.findViewById(R.id.ll_action).getVisibility() == View.VISIBLE);
		assertEquals(aName, ProfileTest.text(detail, R.id.tv_author));
		assertEquals("跑步", ProfileTest.text(detail, R.id.tv_type));
		detail.findViewById(R.id.sbtn_accept).performClick();
		PlanTest.positive();
		// the answer reaches the server before the next user logs in
		TestServer.until(() -> ServerHooks.answered(planId, b));
		// Stores a run for B: type 1, 1800000 ms (30 minutes), 4.0 km, with an empty JSON array as
		// the last argument.
		ServerHooks.keepRecord(b, System.currentTimeMillis(), 1, 1800000, 4.0, "[]");

		// A, in the app, opens the plan from his plans: B accepted, 4 of 15 km; B's row opens B's records of the plan
		app().destroyLogin();
		// secret9 is the password of Peer-registered accounts.
		AccountTest.login(aName, "secret9");
		TestServer.until(() -> a.equals(app().getUserPrefs().getUid()));
		MyPlanTasksActivity plans = PlanTest.myPlans(1);
		plans.planListView.performItemClick(null, 1, 0);
		PlanMsgDetailActivity mine = open(shadowOf(plans).getNextStartedActivity(), PlanMsgDetailActivity.class);
		ListView accepted = mine.findViewById(R.id.xlv_invite_list);
		// B's row is at position 1, the one read and clicked below.
		TestServer.until(() -> accepted.getCount() == 2);
		assertEquals(View.GONE, mine.findViewById(R.id.ll_action).getVisibility());
		View row = accepted.getAdapter().getView(1, null, accepted);
		assertEquals("昵称" + bName, ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// The finished distance is parsed as a double, so both "4" and "4.0" pass.
		assertEquals(4.0, Double.parseDouble(((android.widget.TextView) row.findViewById(R.id.tv_finish)).getText().toString()), 0.001);
		shadowOf(accepted).performItemClick(1);
		Intent records = shadowOf(mine).getNextStartedActivity();
		assertEquals(RecordsActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(b, records.getStringExtra("USER_ID"));
		// The records intent carries the plan's start time and type 1 along with B's uid.
		assertEquals(String.valueOf(start), records.getStringExtra("startTime"));
		assertEquals("1", records.getStringExtra("eType"));
	}

	@Test
	public void initiatorAddsAnInviteeAndAnInviteeViewsThem() throws Exception {
		String cName = AccountTest.newName();
		String c = PlanTest.user(cName);
		String[] users = PlanTest.friends();
		// C becomes a friend of users[2], so C shows up in the friend picker.
		PlanTest.befriend(users[2], c, cName);
		MyPlanTasksActivity plans = PlanTest.myPlans(0);
		PlanTest.publish(plans, 1, "5", "3", users[1]);
		plans.onRefresh();
		TestServer.until(() -> PlanTest.listed(plans).size() == 1);
		Intent byId = new Intent(app(), PlanMsgDetailActivity.class)
				.putExtra(PlanMsgDetailActivity.planIdExtra, PlanTest.listed(plans).get(0).getPlanId());

		// the initiator: his invitees are checked in the picker; he adds C and confirms
		ActivityController<PlanMsgDetailActivity> controller = Robolectric.buildActivity(PlanMsgDetailActivity.class, byId).setup();
		PlanMsgDetailActivity detail = controller.get();
		// "1 人" is the count shown while only the first invitee is on the plan.
		TestServer.until(() -> "1 人".equals(ProfileTest.text(detail, R.id.tv_allpeople)));
		detail.findViewById(R.id.srl_update_planuser).performClick();
		ProfileTest.answer(detail, SelectFriendsActivity.class, select -> {
			ListView list = select.getListView();
			// Lays out the rows, so getChildAt(i) returns row views.
			shadowOf(list).populateItems();
			for (int i = 0; i < list.getCount(); i++) {
				User user = (User) list.getItemAtPosition(i);
				// On entry, only the existing invitee, users[0], is checked.
				assertEquals(user.getUid().equals(users[0]), ((android.widget.CheckBox) list.getChildAt(i).findViewById(R.id.cbx_item)).isChecked());
				if (user.getUid().equals(c)) {
					shadowOf(list).performItemClick(i);
				}
			}
			select.findViewById(R.id.sbtn_action_menu).performClick();
		});
		// The detail is paused and resumed, as on return from the picker; the count is then polled
		// until it reaches 2.
		controller.pause().resume();
		TestServer.until(() -> "2 人".equals(ProfileTest.text(detail, R.id.tv_allpeople)));

		// an invitee sees who is invited; a tap opens that user
		app().destroyLogin();
		AccountTest.login(users[1], "secret1");
		// Logging in as users[1] gives the uid users[0], so that pair is one invitee.
		TestServer.until(() -> users[0].equals(app().getUserPrefs().getUid()));
		PlanMsgDetailActivity his = Robolectric.buildActivity(PlanMsgDetailActivity.class, byId).setup().get();
		TestServer.until(() -> "2 人".equals(ProfileTest.text(his, R.id.tv_allpeople)));
		his.findViewById(R.id.srl_update_planuser).performClick();
		InvitedFriendsActivity invited = open(shadowOf(his).getNextStartedActivity(), InvitedFriendsActivity.class);
		ListView list = invited.findViewById(R.id.xlv_myfriends_list);
		assertEquals(2, list.getCount());
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			ids.add(((User) list.getItemAtPosition(i)).getUid());
		}
		// Compared as sets, because the order of the two rows is not asserted.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(users[0], c)), new java.util.HashSet<String>(ids));
		shadowOf(list).performItemClick(1);
		Intent person = shadowOf(invited).getNextStartedActivity();
		assertEquals(OtherUserDetailActivity.class.getName(), person.getComponent().getClassName());
		// The tap at position 1 opens the user whose uid was read at index 1.
		assertEquals(ids.get(1), person.getStringExtra("USER_ID"));
	}
}
