/*
 * Drives the screens under the More tab against the test server: about, feedback, general
 * settings, quiet hours and QQ binding. What the feedback, settings and quiet-hours screens sent
 * is read back from the server's own user store by serverUser, which reaches the server class
 * through reflection. Several tests set system properties that the app reads here for location and
 * for the sharing-platform sign-in. The After method clears these properties and the chat
 * connection so they do not carry into later tests.
 */
package com.lorrirel.gym.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.user.AccountTest;
import com.cyrevia.app.widget.cascade.time.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The settings screens reached from the More tab: about, feedback, settings, notices, account binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

	@After
	public void forgetConnection() {
		TestServer.forgetChatConnection();
		System.clearProperty("sharesdk.userId");
		System.clearProperty("sharesdk.userName");
		for (String key : new String[] { "latitude", "longitude", "province", "city", "district" }) {
			System.clearProperty("amap." + key);
		}
	}

	/** The user's record as the backend replacement keeps it. */
	static JSONObject serverUser(String uid) throws Exception {
		// The server class is loaded from the system class loader rather than the test's; its
		// static store is locked while the user's entry is read and turned into JSON, and an
		// unknown uid makes get return null so the toString call fails.
		Object store = ClassLoader.getSystemClassLoader().loadClass("gymserver.GymServer").getField("store").get(null);
		synchronized (store) {
			return new JSONObject(((Map<?, ?>) store.getClass().getField("users").get(store)).get(uid).toString());
		}
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Collects every WheelView under the view depth first, in child order, so the first one found
	 * is the start-hour wheel and the second the end-hour wheel of the picker.
	 */
	private static void wheels(View view, List<WheelView> into) {
		if (view instanceof WheelView) {
			into.add((WheelView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				wheels(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	@Test
	public void aboutShowsTheVersionAndTheContactRowOpensTheWebsite() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("运动有约 (1.0.0)", text(about, R.id.sys_name));
		about.findViewById(R.id.contactlayout).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.sportapp.example", web.getDataString());
	}

	@Test
	public void feedbackRefusesAnEmptyTextAndSendsItWithLocationAndVersion() throws Exception {
		System.setProperty("amap.latitude", "31.2");
		System.setProperty("amap.longitude", "121.5");
		System.setProperty("amap.province", "上海市");
		System.setProperty("amap.city", "上海市");
		System.setProperty("amap.district", "浦东新区");
		AccountTest.register(AccountTest.newName(), "secret1");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.sll_postcontent).performClick();
		assertEquals("对不起，您还没输入任何文字！", ShadowToast.getTextOfLatestToast());

		EditText content = (EditText) feedback.findViewById(R.id.cedt_content);
		// 600 copies of one character, more than the counter allows.
		content.setText(new String(new char[600]).replace('\0', '好'));
		assertEquals("还可以输入0个字", text(feedback, R.id.tv_msgcontent));
		content.setText("跑步记录很好用");
		// Seven characters leave 493, so the counter counts down from 500; the 600-character text
		// shows 0.
		assertEquals("还可以输入493个字", text(feedback, R.id.tv_msgcontent));
		feedback.findViewById(R.id.sll_postcontent).performClick();
		TestServer.until(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject sent = serverUser(app().getUserPrefs().getUid()).getJSONArray("feedback").getJSONObject(0);
		assertEquals("跑步记录很好用", sent.getString("content"));
		// The location is the province, city and district properties joined without separators.
		assertEquals("上海市上海市浦东新区", sent.getString("location"));
		assertEquals("31.2", sent.getString("latitude"));
		assertEquals("10000", sent.getString("appVersions"));
	}

	@Test
	public void settingsKeepDataSavingLocallyAndCanBeFoundOnTheServer() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		// Whatever the starting value, one tap must invert it.
		boolean saving = app().getIsUse();
		settings.findViewById(R.id.tbtn_set_net).performClick();
		assertEquals(!saving, app().getIsUse());

		ToggleButton canBeFound = (ToggleButton) settings.findViewById(R.id.tbtn_set_accept);
		// A new user starts as findable; turning this off is stored as "0" both in the app and in
		// the server's isShare.
		assertTrue(canBeFound.isChecked());
		canBeFound.performClick();
		TestServer.until(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", app().getAcceptStatus());
		assertEquals("0", serverUser(app().getUserPrefs().getUid()).getString("isShare"));
	}

	@Test
	public void quietHoursPickedOnTheWheelsAreSavedAndShownAgain() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		NoticeSetActivity notices = Robolectric.buildActivity(NoticeSetActivity.class).setup().get();
		notices.findViewById(R.id.tbtn_set_notice).performClick();
		notices.findViewById(R.id.tbtn_set_time).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<WheelView> wheels = new ArrayList<WheelView>();
		wheels(picker.getWindow().getDecorView(), wheels);
		// Item indexes are hours: 22 on the start wheel and 7 on the end wheel, shown with the end
		// hour unpadded.
		wheels.get(0).setCurrentItem(22);
		wheels.get(1).setCurrentItem(7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("22:00-7:00", text(notices, R.id.tv_time));

		notices.findViewById(R.id.sbtn_finish).performClick();
		TestServer.until(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject notice = serverUser(app().getUserPrefs().getUid()).getJSONObject("notice");
		assertEquals("22", notice.getString("start"));
		assertEquals("7", notice.getString("end"));

		// A fresh screen reads the saved settings back, with the time switch on and the same
		// range.
		NoticeSetActivity again = Robolectric.buildActivity(NoticeSetActivity.class).setup().get();
		assertTrue(((ToggleButton) again.findViewById(R.id.tbtn_set_time)).isChecked());
		assertEquals("22:00-7:00", text(again, R.id.tv_time));
	}

	@Test
	public void bindingQQSignsInThroughThePlatformAndShowsBound() {
		AccountTest.register(AccountTest.newName(), "secret1");
		// The platform user id is tied to this user's uid, so each run binds a different QQ
		// identity.
		System.setProperty("sharesdk.userId", "qq-" + app().getUserPrefs().getUid());
		System.setProperty("sharesdk.userName", "QQ用户");
		String bound = app().getString(R.string.yes_ready_bang);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
		// Waits for the bind states to load, with QQ first shown as not bound.
		TestServer.until(() -> app().getString(R.string.not_yet_bang).equals(text(auth, R.id.ctvQq)));
		auth.findViewById(R.id.ctvQq).performClick();
		TestServer.until(() -> bound.equals(text(auth, R.id.ctvQq)));
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

		AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
		TestServer.until(() -> bound.equals(text(again, R.id.ctvQq)));
		// Only QQ was bound, so the ctvWc row must not show the bound text.
		assertFalse(bound.equals(text(again, R.id.ctvWc)));
	}
}
