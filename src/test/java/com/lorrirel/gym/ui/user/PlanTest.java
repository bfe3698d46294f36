/*
 * Robolectric tests that drive the exercise-plan screens against the test server. The helpers
 * register users, make them friends both on the server and in the local friend table, open screens
 * from the third main tab, and fill in and submit the add-plan form. Each test polls with
 * TestServer.until until the activity's planTasks list matches the server. All tests share one
 * piece of state: the app's login. destroyLogin followed by register or login switches the current
 * user, so the order of these calls decides whose plans a screen loads. List positions run one
 * past planTasks indexes: position 2 and index 1 name the same plan.
 */
package com.lorrirel.gym.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.MainTab3Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Exercise plans: publish with a friend invited, edit, my plans with the filter, delete, plans received. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends ServerTest {

	@BeforeClass
	public static void server() {
		// Reuses ProfileTest's setup, which starts the test server once and sets the fixed amap.*
		// location properties.
		ProfileTest.server();
	}

	/** Registers a user; returns its id. The app stays logged in as that user. */
	static String user(String name) {
		// Clears any earlier session so that the registration starts from a logged-out app.
		app().destroyLogin();
		AccountTest.register(name, "secret1");
		// The prefs now belong to the user just registered, so this uid is that user's id.
		return app().getUserPrefs().getUid();
	}

	/** Friends on the server, and in the logged-in user's local friend list, as an accepted request leaves them. */
	static void befriend(String me, String friend, String friendName) {
		// Server side only; the client's friend list is filled separately below.
		ServerHooks.befriend(me, friend);
		ChatUser chatUser = new ChatUser();
		chatUser.setId(friend);
		chatUser.setAccount(friendName);
		// Matches the default nickname a new account gets, which is the name publish compares
		// against on the friend-select screen.
		chatUser.setName("昵称" + friendName);
		// Tags the row with the owner's id so that it lists for the logged-in user me.
		chatUser.setMyId(me);
		new ChatUserDao(app()).insert(chatUser);
	}

	/**
	 * Fails on the assertion if the tab item starts any other screen. The screen is built from the
	 * started intent so that its extras carry over.
	 */
	static <T extends android.app.Activity> T openFromTab3(int item, Class<T> screen) {
		MainTab3Activity tab = Robolectric.buildActivity(MainTab3Activity.class).setup().get();
		tab.findViewById(item).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void positive() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the caller checks the result.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Publishes a plan from my plans: sport (0 walk, 1 run, 2 ride), km a day, days, the users named invited. */
	static void publish(MyPlanTasksActivity plans, int sport, String daily, String days, String... invited) {
		// Each publish goes through a fresh AddPlanTaskActivity started from the plans screen.
		plans.findViewById(R.id.sbtn_pulbish_plan).performClick();
		Intent intent = shadowOf(plans).getNextStartedActivity();
		AddPlanTaskActivity add = Robolectric.buildActivity(AddPlanTaskActivity.class, intent).setup().get();
		add.findViewById(R.id.srl_type).performClick();
		// sport is the item index in the type dialog, and positive() then confirms the choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sport);
		positive();
		((EditText) add.findViewById(R.id.edt_calresult)).setText(daily);
		((EditText) add.findViewById(R.id.edt_time)).setText(days);
		add.findViewById(R.id.srl_addfriend).performClick();
		// answer takes the select screen started for a result and feeds its result back to add.
		ProfileTest.answer(add, SelectFriendsActivity.class, select -> {
			ListView list = select.getListView();
			shadowOf(list).populateItems();
			for (int i = 0; i < list.getCount(); i++) {
				String name = ((com.lorrirel.gym.beans.User) list.getItemAtPosition(i)).getDisplay_name();
				// Rows show "昵称" + account name, so each invited account is matched on that
				// prefix.
				if (java.util.Arrays.stream(invited).anyMatch(n -> ("昵称" + n).equals(name))) {
					shadowOf(list).performItemClick(i);
				}
			}
			// The back key finishes the select screen with the checked friends; answer requires
			// that it is finishing.
			select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		});
		((EditText) add.findViewById(R.id.edt_awardContent)).setText("一顿饭");
		// Clears earlier toasts so that a later check sees only what this submit shows.
		ShadowToast.reset();
		// Submitting opens a confirm dialog, and the plan is sent only after positive().
		add.findViewById(R.id.sll_task).performClick();
		positive();
		// The add screen finishes once the server call returns, so this wait marks the publish as
		// done.
		TestServer.until(add::isFinishing);
	}

	static List<PlanTask> listed(MyPlanTasksActivity plans) {
		// Reads the activity's list field directly; it changes as refreshes from the server
		// complete.
		return plans.planTasks;
	}

	@Test
	public void publishedPlanInvitesTheFriendAndListsInMyPlans() throws Exception {
		// The friend registers first and me second, so me is the user left logged in.
		String friendName = AccountTest.newName();
		String friend = user(friendName);
		String me = user(AccountTest.newName());
		befriend(me, friend, friendName);
		MyPlanTasksActivity plans = openFromTab3(R.id.srl_disc_task, MyPlanTasksActivity.class);
		plans.findViewById(R.id.sbtn_pulbish_plan).performClick();
		AddPlanTaskActivity add = Robolectric.buildActivity(AddPlanTaskActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
		ShadowToast.reset();
		// Submitted with nothing chosen, the form stops at the sport-type check and shows a toast.
		add.findViewById(R.id.sll_task).performClick();
		assertEquals("请选择运动类型", ShadowToast.getTextOfLatestToast());

		// Publishes run (1), 5 km a day for 3 days, inviting the friend.
		publish(plans, 1, "5", "3", friendName);
		// The list does not reload by itself after a publish, so a refresh is forced.
		plans.onRefresh();
		TestServer.until(() -> listed(plans).size() == 1);
		PlanTask plan = listed(plans).get(0);
		assertEquals("1", plan.getTypeCode());
		// The stored distance is the total: 5 km × 3 days = 15.
		assertEquals(15.0, Double.parseDouble(plan.getDistance()), 0.001);
		assertEquals("3", plan.getTime_interval());
		// Zero, because the friend has not answered yet.
		assertEquals("0", plan.getAcceptCount());
		assertEquals(1, plan.getInvites().size());
		assertEquals(friend, plan.getInvites().get(0).getUid());
		// Three days span two days from start to end (172,800,000 ms), so the first and last day
		// both count.
		assertEquals(2 * 24 * 3600 * 1000L, Long.parseLong(plan.getEndTime()) - Long.parseLong(plan.getStartTime()));
	}

	/** A friend, then me logged in with that friend in my list; returns {friend id, friend name, my id, my name}. */
	static String[] friends() throws Exception {
		String friendName = AccountTest.newName();
		String friend = user(friendName);
		String myName = AccountTest.newName();
		String me = user(myName);
		befriend(me, friend, friendName);
		return new String[] { friend, friendName, me, myName };
	}

	/**
	 * Waits for exactly count plans, which guards against asserting on a list that has not loaded.
	 */
	static MyPlanTasksActivity myPlans(int count) {
		MyPlanTasksActivity plans = openFromTab3(R.id.srl_disc_task, MyPlanTasksActivity.class);
		TestServer.until(() -> listed(plans).size() == count);
		return plans;
	}

	@Test
	public void planNobodyAcceptedIsEditedFromMyPlans() throws Exception {
		String[] users = friends();
		MyPlanTasksActivity plans = myPlans(0);
		// Walk (0), 4 km a day for 5 days.
		publish(plans, 0, "4", "5", users[1]);
		plans.onRefresh();
		TestServer.until(() -> listed(plans).size() == 1);

		// Position 1 is planTasks index 0. With nobody accepted, the click starts the editor for a
		// result.
		plans.planListView.performItemClick(null, 1, 0);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
		assertEquals(UpdatePlanTaskActivity.class.getName(), started.intent.getComponent().getClassName());
		UpdatePlanTaskActivity edit = Robolectric.buildActivity(UpdatePlanTaskActivity.class, started.intent).setup().get();
		EditText daily = edit.findViewById(R.id.edt_calresult);
		EditText days = edit.findViewById(R.id.edt_time);
		// The form fills asynchronously from the server, so the test waits for the day count
		// before reading the other fields.
		TestServer.until(() -> "5".equals(days.getText().toString()));
		assertEquals(4.0, Double.parseDouble(daily.getText().toString()), 0.001);
		assertEquals("走路", ((android.widget.TextView) edit.findViewById(R.id.tv_type)).getText().toString());

		edit.findViewById(R.id.srl_type).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		positive();
		assertEquals("跑步", ((android.widget.TextView) edit.findViewById(R.id.tv_type)).getText().toString());
		days.setText("6");
		// A bare decimal point is set in between to check that the form survives unparsable input
		// before the real value arrives.
		daily.setText(".");
		daily.setText("3");
		// The journey is recomputed from both fields: 3 km × 6 days = 18.
		assertEquals(18.0, Double.parseDouble(((EditText) edit.findViewById(R.id.edt_journey)).getText().toString()), 0.001);
		// six days end on the fifth day after the start
		assertEquals(com.cyrevia.app.text.DateUtils.addDays(edit.startDateEdit.getText().toString(), 5),
				edit.endDateEdit.getText().toString());
		// Unlike publishing, this submit shows no confirm dialog; the editor finishes itself.
		edit.findViewById(R.id.sll_task).performClick();
		TestServer.until(edit::isFinishing);
		// Result code 1 reports the edit back to the plans screen.
		assertEquals(1, shadowOf(edit).getResultCode());

		plans.onRefresh();
		// Waits until the server returns the new 6-day interval, not just any single plan.
		TestServer.until(() -> listed(plans).size() == 1 && "6".equals(listed(plans).get(0).getTime_interval()));
		assertEquals(18.0, Double.parseDouble(listed(plans).get(0).getDistance()), 0.001);
		assertEquals("1", listed(plans).get(0).getTypeCode());
		// The invitee is kept across the edit.
		assertEquals(users[0], listed(plans).get(0).getInvites().get(0).getUid());
	}

	@Test
	public void myPlansFilterBySportAndTimeAndDeleteAPlan() throws Exception {
		String[] users = friends();
		MyPlanTasksActivity plans = myPlans(0);
		// Walk and then run, both 3 days, so only the sport and the time filters can split them.
		publish(plans, 0, "2", "3", users[1]);
		publish(plans, 1, "5", "3", users[1]);
		plans.onRefresh();
		TestServer.until(() -> listed(plans).size() == 2);

		// Both plans have just started, so the valid filter leaves only the run plan.
		filter(plans, R.id.radobtn_run, R.id.radobtn_time_valid);
		TestServer.until(() -> listed(plans).size() == 1);
		assertEquals("1", listed(plans).get(0).getTypeCode());
		// The title shows the active filter labels.
		assertTrue(plans.titleView.getText().toString().contains("有效, 跑步"));
		// The run plan is still running, so the overdue filter lists nothing.
		filter(plans, R.id.radobtn_run, R.id.radobtn_time_overdue);
		TestServer.until(() -> listed(plans).isEmpty());
		filter(plans, R.id.radobtn_all, R.id.radobtn_time_all);
		TestServer.until(() -> listed(plans).size() == 2);

		// Index 1 is the plan the test treats as the walk, and its list position is 2, as the long
		// click below uses.
		String walk = listed(plans).get(1).getPlanId();
		plans.planListView.getOnItemLongClickListener().onItemLongClick(plans.planListView, null, 2, 0);
		positive();
		TestServer.until(() -> listed(plans).size() == 1);
		// The deleted plan's id no longer appears in the list.
		assertTrue(!walk.equals(listed(plans).get(0).getPlanId()));
	}

	static void filter(MyPlanTasksActivity plans, int sport, int time) {
		// Opens the filter popup. The radio buttons are set inside its content view, and the
		// search button applies them.
		plans.findViewById(R.id.linearLayoutTopic).performClick();
		android.view.View popup = plans.filterPopup.getContentView();
		((android.widget.RadioButton) popup.findViewById(sport)).setChecked(true);
		((android.widget.RadioButton) popup.findViewById(time)).setChecked(true);
		popup.findViewById(R.id.sbtn_search).performClick();
	}

	@Test
	public void friendSeesThePlanReceivedOpensItAndRemovesIt() throws Exception {
		String[] users = friends();
		MyPlanTasksActivity plans = myPlans(0);
		// Ride (2), 10 km a day for 2 days, inviting the friend.
		publish(plans, 2, "10", "2", users[1]);
		// Two records for the friend: 4.0 km of type 2 and 3.0 km of type 1. The finished distance
		// asserted below is 4.0, so the type-1 record is not counted toward the ride plan.
		ServerHooks.keepRecord(users[0], System.currentTimeMillis(), 2, 1800000, 4.0, "[]");
		ServerHooks.keepRecord(users[0], System.currentTimeMillis(), 1, 1800000, 3.0, "[]");

		app().destroyLogin();
		AccountTest.login(users[1], "secret1");
		// Login completes asynchronously, so the test waits until the prefs hold the friend's id.
		TestServer.until(() -> users[0].equals(app().getUserPrefs().getUid()));
		SlideReceivePlanTaskActivity received = openFromTab3(R.id.srl_accept_task, SlideReceivePlanTaskActivity.class);
		TestServer.until(() -> received.planTasks.size() == 1);
		PlanTask plan = received.planTasks.get(0);
		// The publisher is shown by the default nickname of my account.
		assertEquals("昵称" + users[3], plan.getPulishName());
		assertEquals("2", plan.getTypeCode());
		assertEquals(4.0, Double.parseDouble(plan.getInvites().get(0).getFinishedDist()), 0.001);

		// Position 1 is the only received plan, and it opens its detail by plan id.
		received.taskListView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(received).getNextStartedActivity();
		assertEquals(com.lorrirel.gym.ui.msg.PlanMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(plan.getPlanId(), detail.getStringExtra(com.lorrirel.gym.ui.msg.PlanMsgDetailActivity.planIdExtra));

		// A long click and a confirm remove the plan from the received list.
		received.taskListView.getOnItemLongClickListener().onItemLongClick(received.taskListView, null, 1, 0);
		positive();
		TestServer.until(() -> received.planTasks.isEmpty());
	}

	@Test
	public void planWithOthersAcceptingIsNeitherEditedNorDeletedButOneIncludingMeIs() throws Exception {
		String[] users = friends();
		MyPlanTasksActivity plans = myPlans(0);
		// The run plan invites the friend and the walk plan invites my own account, users[3].
		publish(plans, 1, "5", "3", users[1]);
		publish(plans, 0, "3", "3", users[3]);
		plans.onRefresh();
		TestServer.until(() -> listed(plans).size() == 2);
		// Index 0 is the walk plan inviting me. It already counts one acceptance and reports
		// includeMe "yes".
		assertEquals("1", listed(plans).get(0).getAcceptCount());
		assertEquals("yes", listed(plans).get(0).getIncludeMe());
		// A plan whose only acceptance is mine still opens the editor, here with request code 2.
		plans.planListView.performItemClick(null, 1, 0);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
		assertEquals(UpdatePlanTaskActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);

		// the friend accepts the run plan in its detail
		app().destroyLogin();
		AccountTest.login(users[1], "secret1");
		TestServer.until(() -> users[0].equals(app().getUserPrefs().getUid()));
		// The walk plan invited only me, so the friend receives just the run plan.
		SlideReceivePlanTaskActivity received = openFromTab3(R.id.srl_accept_task, SlideReceivePlanTaskActivity.class);
		TestServer.until(() -> received.planTasks.size() == 1);
		received.taskListView.performItemClick(null, 1, 0);
		android.app.Activity detail = Robolectric.buildActivity(com.lorrirel.gym.ui.msg.PlanMsgDetailActivity.class,
				shadowOf(received).getNextStartedActivity()).setup().get();
		// The accept and refuse actions appear only after the detail loads, so the test waits
		// before clicking.
		TestServer.until(() -> detail.findViewById(R.id.ll_action).getVisibility() == android.view.View.VISIBLE);
		detail.findViewById(R.id.sbtn_accept).performClick();
		positive();
		// the answer reaches the server before the next user logs in
		String planId = detail.getIntent().getStringExtra(com.lorrirel.gym.ui.msg.PlanMsgDetailActivity.planIdExtra);
		TestServer.until(() -> ServerHooks.answered(planId, users[0]));

		app().destroyLogin();
		// Back to me, to see the run plan now that the friend has accepted it.
		AccountTest.login(users[3], "secret1");
		TestServer.until(() -> users[2].equals(app().getUserPrefs().getUid()));
		MyPlanTasksActivity again = myPlans(2);
		again.onRefresh();
		// Waits for a fresh load in which the run plan, index 1, shows the friend's acceptance.
		TestServer.until(() -> listed(again).size() == 2 && "1".equals(listed(again).get(1).getAcceptCount()));
		// Once someone else has accepted, a click opens the detail instead of the editor.
		again.planListView.performItemClick(null, 2, 0);
		assertEquals(com.lorrirel.gym.ui.msg.PlanMsgDetailActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		again.planListView.getOnItemLongClickListener().onItemLongClick(again.planListView, null, 2, 0);
		positive();
		// Confirming the delete of that plan shows a refusal message rather than removing it.
		assertEquals("已经有人员接受该计划，不能进行删除！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
