/*
 * Robolectric tests of MainActivity against the shared test backend: tab hosting, unread badge,
 * location upload, exit on double back, sport recording with pause, the weak-GPS popup, contacts,
 * server messages, update download and the motion summary. Each test registers a fresh user, seeds
 * local tables or the server's static maps, then opens MainActivity. It waits on TestServer.until
 * because background tasks deliver their results through the main looper. Server state is reached
 * by reflection through the system class loader, so the tests see the same instance the app talks
 * to.
 */
package com.lorrirel.gym.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.dao.MovePointDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.gim.ui.gim.TabContacterMainActivity;
import com.lorrirel.gym.ui.gyms.rank.RankMainActivity;
import com.lorrirel.gym.ui.user.AccountTest;
import com.lorrirel.gym.ui.user.GPSSignalPopupActivity;
import com.lorrirel.gym.ui.user.MyCollectActivity;
import com.lorrirel.gym.ui.user.SlideMyFriendsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The main screen: its five tabs, badge, location upload and exit; the sport tab's recording; the contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

	@Before
	public void position() {
		// A fixed position for every test's location fixes; the no-fix test clears the latitude to
		// simulate no GPS.
		System.setProperty("amap.latitude", "39.9087");
		System.setProperty("amap.longitude", "116.3975");
	}

	@After
	public void forget() {
		System.clearProperty("amap.latitude");
		System.clearProperty("amap.longitude");
		// amap.step is set only by the recording test, but all three properties are cleared so no
		// later test inherits them.
		System.clearProperty("amap.step");
	}

	private static String uid() {
		// The id of whoever registered last, so it changes after each AccountTest.register call.
		return app().getUserPrefs().getUid();
	}

	/** A key of the user record the backend replacement keeps. */
	private static String serverUser(String uid, String key) {
		try {
			Object store = ClassLoader.getSystemClassLoader().loadClass("gymserver.GymServer").getField("store").get(null);
			// An unknown uid makes user null, and the next call then fails with
			// NullPointerException rather than IllegalStateException.
			Object user = ((Map<?, ?>) store.getClass().getField("users").get(store)).get(uid);
			Object value = user.getClass().getMethod("get", String.class).invoke(user, key);
			// Returns null when the user record has no such key, which is how the no-location test
			// checks that nothing was uploaded.
			return value == null ? null : (String) value.getClass().getMethod("getAsString").invoke(value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static MainActivity openMain() {
		// setup() runs create, start and resume, so the first tab's activity is already hosted
		// when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Activity tab(MainActivity main, int tabView) {
		main.findViewById(tabView).performClick();
		// Switching tabs posts work to the main looper; without idling, getCurrentActivity could
		// still return the previous tab.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getCurrentActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsFiveTabsTheBadgeUploadsTheLocationRoutesAndAsksBeforeExit() {
		AccountTest.register(AccountTest.newName(), "secret1");
		MainActivity main = openMain();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// The main screen must host exactly five tabs.
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof MainTab1Activity);
		// the user may be found ("isShare" 1 from the login): the position goes to the server
		TestServer.until(() -> "39.9087".equals(serverUser(uid(), "latitude")));
		// The badge stays hidden while no unread message exists.
		assertEquals(View.GONE, main.findViewById(R.id.tab_2_msg).getVisibility());

		ChatMessage message = new ChatMessage();
		message.setFromId("7");
		message.setToId(uid());
		message.setMessage("你好");
		message.setType(1);
		message.setMsgNumber(3);
		message.setCreateTime(String.valueOf(System.currentTimeMillis()));
		SysMessageDao.getInstance(main).insertMessage(message);
		// The broadcast makes MainActivity reread the unread count; the badge shows the message's
		// msgNumber, 3, not the number of messages.
		main.sendBroadcast(new Intent("roster.newmessage"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_2_msg).getVisibility());
		assertEquals("3", text(main, R.id.tab_2_msg));

		Activity discover = tab(main, R.id.tab_3);
		assertTrue(discover instanceof MainTab3Activity);
		discover.findViewById(R.id.srl_disc_rank).performClick();
		// getNextStartedActivity removes the intent from the queue, so later checks see only
		// screens started afterwards.
		assertEquals(RankMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		Activity gyms = tab(main, R.id.tab_4);
		assertTrue(gyms instanceof MainTab4Activity);
		ListView list = (ListView) gyms.findViewById(R.id.xlv_tab4_list);
		// The gyms list gains a header or footer wrapper and then fills from the server, so the
		// test waits until the wrapped adapter holds the three gyms.
		TestServer.until(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);

		Activity more = tab(main, R.id.tab_5);
		assertTrue(more instanceof MainTab5Activity);
		more.findViewById(R.id.srl_more_collect).performClick();
		assertEquals(MyCollectActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		Activity sport = tab(main, R.id.tab_1);
		// The same key event is sent twice: the first press only shows the toast and leaves the
		// host running.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		sport.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		sport.dispatchKeyEvent(back);
		// a tab's finish() ends its host on a device; Robolectric's finish() only marks the tab
		assertTrue(sport.isFinishing());
	}

	@Test
	public void aUserWhoMayNotBeFoundKeepsTheLocationOnTheDevice() {
		AccountTest.register(AccountTest.newName(), "secret1");
		// Saving "0" as the share choice means neither the local login config nor the server may
		// receive a latitude.
		app().saveAccept("0");
		openMain();
		// Nothing is expected to arrive, so a single idle is enough and no polling is needed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, app().getLoginConfig().getLatitude());
		assertEquals(null, serverUser(uid(), "latitude"));
	}

	@Test
	public void sportTabRecordsARunWithPauseAndStoresIt() {
		System.setProperty("amap.step", "20");
		AccountTest.register(AccountTest.newName(), "secret1");
		MainActivity main = openMain();
		Activity sport = main.getCurrentActivity();

		sport.findViewById(R.id.tv_checktype).performClick();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the second item of the type dialog and confirms it; the chosen label then replaces
		// the checktype text.
		shadowOf(types).clickOnItem(1);
		types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("跑步", text(sport, R.id.tv_checktype));

		sport.findViewById(R.id.sbtn_start).performClick();
		// the GPS check waits three seconds for a fix from the GPS, then recording starts
		TestServer.until(() -> text(sport, R.id.sbtn_start).equals("结  束"));
		for (int i = 0; i < 3; i++) {
			// Advances the clock one second at a time so each timer tick and location fix runs in
			// order instead of being merged into one jump.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		TestServer.until(() -> !text(sport, R.id.tv_time).equals("00:00:00"));
		// The distance must already have grown from the fixes before any pause.
		assertNotEquals("0.00", text(sport, R.id.tv_distance));

		sport.findViewById(R.id.sbtn_pause).performClick();
		assertEquals("继  续", text(sport, R.id.sbtn_pause));
		String paused = text(sport, R.id.tv_distance);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// While paused, three simulated seconds must leave the distance unchanged.
		assertEquals(paused, text(sport, R.id.tv_distance));

		sport.findViewById(R.id.sbtn_pause).performClick();
		assertEquals("暂  停", text(sport, R.id.sbtn_pause));
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// After resuming, the fixes add distance again.
		assertNotEquals(paused, text(sport, R.id.tv_distance));

		// A second click on the start button ends the run and stores the record locally.
		sport.findViewById(R.id.sbtn_start).performClick();
		assertEquals("运动记录已保存", ShadowToast.getTextOfLatestToast());
		assertEquals("开  始", text(sport, R.id.sbtn_start));
		List<MovePoint> records = new MovePointDao(sport).listPointsBySender(uid(), 1);
		// Exactly one stored record is expected for this fresh user.
		assertEquals(1, records.size());
		MovePoint record = records.get(0);
		// The 0.005 delta allows for the display's two-decimal rounding.
		assertEquals(Double.parseDouble(text(sport, R.id.tv_distance)), record.getDistance(), 0.005);
		assertTrue(record.getDistance() > 0.05);
		// the track: the fixes before the pause and after it
		MovePoint track = new MovePointDao(sport).getPointByExerciseTime(record.getExerciseTime());
		assertTrue(track.getCoordinates().size() >= 6);
	}

	@Test
	public void withoutAGpsFixTheSportTabAsksAndRecordsWhenTheUserGoesOn() {
		// With no latitude the location source gives no fix, so the three-second GPS check fails.
		System.clearProperty("amap.latitude");
		AccountTest.register(AccountTest.newName(), "secret1");
		MainActivity main = openMain();
		Activity sport = main.getCurrentActivity();
		sport.findViewById(R.id.sbtn_start).performClick();
		// after three seconds without a fix the weak-signal popup opens (passing over the screens opened before)
		Intent[] started = new Intent[1];
		// The result queue may hold earlier screens, so each poll keeps the latest intent and
		// stops only when the popup's intent is seen.
		TestServer.until(() -> {
			ShadowActivity.IntentForResult next = shadowOf((Activity) main).getNextStartedActivityForResult();
			started[0] = next == null ? started[0] : next.intent;
			return started[0] != null && started[0].getComponent().getClassName().equals(GPSSignalPopupActivity.class.getName());
		});
		Intent popupIntent = started[0];

		// The popup is built from the intent that started it, and its result is handed back to
		// MainActivity as onActivityResult would receive it on a device.
		GPSSignalPopupActivity popup = Robolectric.buildActivity(GPSSignalPopupActivity.class, popupIntent).setup().get();
		popup.findViewById(R.id.tv_keep_on_moving).performClick();
		shadowOf((Activity) main).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		// Choosing to go on starts recording even without a fix.
		assertEquals("结  束", text(sport, R.id.sbtn_start));
	}

	@Test
	public void contactsTabShowsChatFriendsAndConversationsAndFollowsTheRoster() {
		AccountTest.register(AccountTest.newName(), "secret1");
		ChatUserDao friends = new ChatUserDao(app());
		ChatUser friend = new ChatUser();
		friend.setId("501");
		friend.setName("阿明");
		friend.setAccount("aming");
		friend.setMyId(uid());
		// The friend is stored under the current uid before MainActivity opens, so the contacts
		// tab loads it on first display.
		friends.insert(friend);
		ChatMessage message = new ChatMessage();
		message.setFromId("501");
		message.setToId(uid());
		message.setTitle("阿明");
		message.setMessage("一起跑步吗");
		message.setType(1);
		message.setMsgNumber(1);
		message.setCreateTime(String.valueOf(System.currentTimeMillis()));
		SysMessageDao.getInstance(app()).insertMessage(message);

		MainActivity main = openMain();
		Activity contacts = tab(main, R.id.tab_2);
		assertTrue(contacts instanceof TabContacterMainActivity);
		assertEquals("我的好友（1）", text(contacts, R.id.my_friend));
		// One conversation row comes from the single stored system message.
		assertEquals(1, ((ListView) contacts.findViewById(R.id.pdsl_invite_list)).getAdapter().getCount());

		friend.setId("502");
		friend.setName("小红");
		// The same ChatUser object is reused with a new id, so this inserts a second row.
		friends.insert(friend);
		// The roster.added broadcast makes the open contacts tab recount its friends without being
		// reopened.
		contacts.sendBroadcast(new Intent("roster.added"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的好友（2）", text(contacts, R.id.my_friend));
		contacts.findViewById(R.id.my_head).performClick();
		assertEquals(SlideMyFriendsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** What the asker's phone does: log in and ask the user to be friends. */
	private static void askFriend(String login, String password, String uid) throws Exception {
		// Logs in as the asker with its own HTTP client and cookie, then posts the friend request
		// for the given uid. The form values are not URL-encoded, and a login reply with no
		// Set-Cookie fails at get().
		java.net.http.HttpClient http = java.net.http.HttpClient.newHttpClient();
		java.net.http.HttpResponse<String> in = http.send(java.net.http.HttpRequest.newBuilder(
				java.net.URI.create("http://server.example/sport/j_spring_security_check"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(java.net.http.HttpRequest.BodyPublishers.ofString("j_username=" + login + "&j_password=" + password))
				.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
		String cookie = in.headers().firstValue("Set-Cookie").get().split(";")[0];
		http.send(java.net.http.HttpRequest.newBuilder(
				java.net.URI.create("http://server.example/sport/androidFriend/friendRequestUpdate.do"))
				.header("Content-Type", "application/x-www-form-urlencoded").header("Cookie", cookie)
				.POST(java.net.http.HttpRequest.BodyPublishers.ofString("uid=" + uid)).build(),
				java.net.http.HttpResponse.BodyHandlers.ofString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFriendRequestNoticeOnTab2OpensTheServerMessagesListingIt() throws Exception {
		String asker = AccountTest.newName();
		AccountTest.register(asker, "secret1");
		String askerId = uid();
		// Logging out and dropping the chat connection lets the second register start its own
		// session and chat login as a different user.
		app().destroyLogin();
		TestServer.forgetChatConnection();
		AccountTest.register(AccountTest.newName(), "secret1");
		askFriend(asker, "secret1", uid());
		// and invites the user to a plan
		ClassLoader server = ClassLoader.getSystemClassLoader();
		java.lang.reflect.Field plans = server.loadClass("gymserver.PlanEndpoints").getDeclaredField("plans");
		plans.setAccessible(true);
		// One moment a second ahead serves as both the plan key suffix and its createTime.
		String later = String.valueOf(System.currentTimeMillis() + 1000);
		((Map<String, Object>) plans.get(null)).put("q" + later, server.loadClass("com.google.gson.JsonParser")
				.getMethod("parseString", String.class).invoke(null, "{\"planId\":\"q" + later + "\",\"initiatorId\":\""
						+ askerId + "\",\"createTime\":\"" + later + "\",\"recipients\":[\"" + uid() + "\"],\"answers\":{}}"));
		ChatMessage notice = new ChatMessage();
		notice.setFromId(askerId);
		notice.setToId(uid());
		notice.setTitle("昵称" + asker);
		notice.setMessage("昵称" + asker + "请求加你为好友");
		notice.setType(1);
		notice.setMsgNumber(1);
		notice.setCreateTime(String.valueOf(System.currentTimeMillis()));
		// The local notice is what tab 2 lists; the server messages come only after it is opened.
		SysMessageDao.getInstance(app()).insertMessage(notice);

		MainActivity main = openMain();
		ListView notices = (ListView) tab(main, R.id.tab_2).findViewById(R.id.pdsl_invite_list);
		// Clicking the first notice opens the server message screen, which is then built from that
		// intent.
		notices.performItemClick(null, 0, 0);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainTab2Activity.class.getName(), next.getComponent().getClassName());
		MainTab2Activity messages = Robolectric.buildActivity(MainTab2Activity.class, next).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.xlv_tab4_list);
		TestServer.until(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		android.widget.ListAdapter shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The type "2" item comes first, then the type "1" friend request carrying the asker's id.
		assertEquals("2", ((com.lorrirel.gym.beans.Message) shown.getItem(0)).getType());
		com.lorrirel.gym.beans.Message request = (com.lorrirel.gym.beans.Message) shown.getItem(1);
		assertEquals("1", request.getType());
		assertEquals(askerId, request.getOtherMsg().getuId());
	}

	private static boolean offered() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf handles a dialog with no title; only the update offer's exact title
		// counts.
		return latest != null && "发现新版本 1.1.0".equals(String.valueOf(shadowOf(latest).getTitle()));
	}

	@Test
	public void tab5OffersTheNewerVersionDownloadsItWithProgressAndAsksToInstall() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		MainActivity main = openMain();
		// the sport tab checks on start too: let its offer come first
		TestServer.until(() -> offered());
		// Reset clears the sport tab's dialog so the next check sees only the one opened from tab
		// 5.
		ShadowAlertDialog.reset();
		MainTab5Activity more = (MainTab5Activity) tab(main, R.id.tab_5);
		more.findViewById(R.id.srl_more_checkVerson).performClick();
		TestServer.until(() -> offered());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1.0", shadowOf(offer).getTitle().toString());

		// what the device reads from the downloaded installer: this app, signed alike
		android.content.pm.PackageManager pm = app().getPackageManager();
		android.content.pm.Signature[] signed = { new android.content.pm.Signature("0a0b0c") };
		// The installed package and the archive are given the same signature, so the app treats
		// the download as its own update.
		shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = signed;
		android.content.pm.PackageInfo archive = new android.content.pm.PackageInfo();
		archive.packageName = app().getPackageName();
		archive.signatures = signed;
		java.io.File apk = new java.io.File(com.cyrevia.app.text.FileUtils.getConfigDir(), more.getString(R.string.app_apk_name));
		// The archive info is registered at the path where the app saves the downloaded file.
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// Other screens may be started meanwhile; the loop keeps the first ACTION_VIEW intent it
		// sees.
		TestServer.until(() -> {
			Intent next = shadowOf(app()).getNextStartedActivity();
			install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		// The file must hold the full 8 * 1024 = 8192 bytes served, and the progress bar must have
		// reached at least 99.
		assertEquals(8 * 1024, apk.length());
		assertTrue(more.updateProgressBar.getProgress() >= 99);
	}

	/** Another install's upload of a 3.5 km run today, and a running run plan of the given distance the user started. */
	@SuppressWarnings("unchecked")
	private static void runAndRunningPlan(String distance) throws Exception {
		// Stores a run (typeCode 1) of 1800000 ms, thirty minutes, over 3.5 km at the current
		// time. It also stores a plan window spanning from one day before now to one day after
		// (86400000 ms each way), so the plan counts as running.
		long now = System.currentTimeMillis();
		ClassLoader server = ClassLoader.getSystemClassLoader();
		server.loadClass("gymserver.RecordEndpoints").getMethod("keep", String.class, long.class, int.class, long.class,
				double.class, String.class).invoke(null, uid(), now, 1, 1800000L, 3.5, "[[116.3975,39.9087,0]]");
		java.lang.reflect.Field plans = server.loadClass("gymserver.PlanEndpoints").getDeclaredField("plans");
		plans.setAccessible(true);
		Object plan = server.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null,
				"{\"planId\":\"p" + now + "\",\"initiatorId\":\"" + uid() + "\",\"startTime\":\"" + (now - 86400000L)
						+ "\",\"endTime\":\"" + (now + 86400000L) + "\",\"typeCode\":\"1\",\"distance\":\"" + distance + "\"}");
		((Map<String, Object>) plans.get(null)).put("p" + now, plan);
	}

	@Test
	public void sportTabShowsTheMotionSummaryOfTheUsersRecordsAndRunningPlans() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		runAndRunningPlan("10");

		Activity sport = openMain().getCurrentActivity();
		// The summary loads in the background; the test waits for the career run total and then
		// checks the today and walk totals.
		TestServer.until(() -> text(sport, R.id.tv_career_run).equals("3.50 km"));
		assertEquals("3.50 km", text(sport, R.id.tv_today_run));
		assertEquals("0.00 km", text(sport, R.id.tv_career_walk));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) sport.findViewById(R.id.viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		// One running plan gives exactly one page in the pager.
		assertEquals(1, pager.getAdapter().getCount());
	}

	@Test
	public void aRunningPlanOfNoDistanceShowsNoPercentOfItsRun() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		// A plan distance of "0.0" is a divisor of zero for the run's percentage.
		runAndRunningPlan("0.0");

		Activity sport = openMain().getCurrentActivity();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) sport.findViewById(R.id.viewpager);
		TestServer.until(() -> pager.getChildCount() > 0);
		// The page must show "0.0%" for a plan of zero distance.
		assertEquals("0.0%", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_percentage)).getText().toString());
	}
}
