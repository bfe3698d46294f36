/*
 * Tests another user's profile screen, OtherUserDetailActivity, against the test server, which is
 * started once for the class. Other users are made with Peer and driven through backend calls.
 * sheet() opens the profile's action sheet, taps a button and hands the sheet's result code back,
 * letting the profile act on it. The first test covers a stranger: a friend request with a
 * greeting and a report. The second test covers a friend with a known location, checking the
 * distance, avatar and album toasts, and that the chat opens.
 */
package com.lorrirel.gym.ui.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.Started;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.Peer;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.gyms.GymPictureTest;
import com.lorrirel.gym.ui.gyms.OtherUserSelectPopupActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: what it shows, its sheet's friend request and report. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserDetailTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Opens the profile's sheet, taps one of its buttons and hands the result back; returns what the profile starts. */
	static Intent sheet(OtherUserDetailActivity profile, int button, Class<?> opens) {
		// Started.next returns the next started activity's intent of the given class; the
		// assertion also checks its component.
		profile.findViewById(R.id.sbtn_action_menu).performClick();
		Intent sheetIntent = Started.next(OtherUserSelectPopupActivity.class);
		assertEquals(OtherUserSelectPopupActivity.class.getName(), sheetIntent.getComponent().getClassName());
		OtherUserSelectPopupActivity sheet = Robolectric.buildActivity(OtherUserSelectPopupActivity.class, sheetIntent).setup().get();
		sheet.findViewById(button).performClick();
		// Only the result code is handed back, with no data intent, so the profile chooses its
		// action from the code alone.
		shadowOf(profile).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), null);
		// With opens null, the caller inspects a dialog instead of a started screen.
		return opens == null ? null : Started.next(opens);
	}

	@Test
	public void profileShowsTheUserAndItsSheetAsksFriendshipAndReports() {
		Peer b = Peer.register(AccountTest.newName(), "乙同学");
		AccountTest.register(AccountTest.newName(), "secret1");
		OtherUserDetailActivity profile = Robolectric.buildActivity(OtherUserDetailActivity.class,
				new Intent().putExtra("USER_ID", b.uid)).setup().get();
		TextView name = profile.findViewById(R.id.tv_user_name);
		// The profile loads from the server asynchronously, so its fields are read only after the
		// name has appeared.
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("乙同学", name.getText().toString());
		assertEquals("账号:" + b.login, ((TextView) profile.findViewById(R.id.tv_user_number)).getText().toString());
		// For a stranger, the send-message button stays hidden. The second test checks it is
		// visible for a friend.
		assertEquals(View.GONE, profile.findViewById(R.id.sbtn_sendmsg).getVisibility());

		// add as friend (the sheet's result 5), with a greeting
		sheet(profile, R.id.btn_add_friend, null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.cedt_content)).setText("你好，一起健身");
		ShadowToast.reset();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The request goes out asynchronously, so wait for a toast before checking its text.
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已发送请求，验证中...", ShadowToast.getTextOfLatestToast());
		String inbox = b.call("androidMessage/messageInfo.do", "uid", b.uid);
		// Reads the receiver's inbox from the backend and expects a type "1" entry carrying the
		// greeting; the whole reply is the failure message.
		assertTrue(inbox, inbox.contains("\"type\":\"1\"") && inbox.contains("你好，一起健身"));

		// report (result 6): pick a reason and send
		Intent report = sheet(profile, R.id.btn_inform, SelectComplainsActivity.class);
		assertEquals(b.uid, report.getStringExtra(SelectComplainsActivity.complainedUidKey));
		assertEquals("1", report.getStringExtra(SelectComplainsActivity.contentTypeKey));
		GymPictureTest.report(report);
	}

	@Test
	public void aFriendsProfileShowsTheDistanceAndOpensTheChat() {
		Peer b = Peer.register(AccountTest.newName(), "丙同学");
		b.call("androidNearPerson/nearPersonSave.do", "longitude", "116.4000", "latitude", "39.9000", "operationStatus", "0");
		// The app's location is read from these properties; they are cleared in finally so later
		// tests do not see them.
		System.setProperty("amap.latitude", "39.9100");
		System.setProperty("amap.longitude", "116.4000");
		try {
			String myName = AccountTest.newName();
			AccountTest.register(myName, "secret1");
			Peer me = Peer.login(myName, "secret1");
			// b sends the friend request from the backend side, so only the receiving end has to
			// be confirmed.
			b.call("androidFriend/friendRequestUpdate.do", "uid", me.uid, "loginUid", b.uid, "tempInfo", "hi");
			// The regex keeps the digits of the "id" field that sits right before "title". The
			// leading .* is greedy, so if the reply holds several such fields, the last one is
			// kept.
			String rfId = me.call("androidMessage/messageInfo.do", "uid", me.uid).replaceAll(".*\"id\":\"(\\d+)\",\"title\".*", "$1");
			// Confirming with status 2 makes the two users friends, as the visible send button
			// below shows.
			me.call("androidFriend/friendRequestConfirm.do", "rfId", rfId, "memo", "", "status", "2");

			OtherUserDetailActivity profile = Robolectric.buildActivity(OtherUserDetailActivity.class,
					new Intent().putExtra("USER_ID", b.uid)).setup().get();
			TextView name = profile.findViewById(R.id.tv_user_name);
			TestServer.until(() -> name.getText().length() > 0);
			assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_user_distance).getVisibility());
			assertTrue(((TextView) profile.findViewById(R.id.tv_user_distance)).getText().length() > 0);

			profile.findViewById(R.id.riv_user_head).performClick();
			// The friend registered without an avatar or album, so both taps only toast.
			assertEquals("用户还没上传头像！", ShadowToast.getTextOfLatestToast());
			profile.findViewById(R.id.sll_user_alum).performClick();
			assertEquals("对不起用户还没任何相册！", ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, profile.findViewById(R.id.sbtn_sendmsg).getVisibility());
			profile.findViewById(R.id.sbtn_sendmsg).performClick();
			Intent chat = Started.next(MsgTabChatActivity.class);
			// The chat is addressed to b's login name followed by @ and the xmpp_host string
			// resource.
			assertEquals(b.login + "@" + profile.getString(R.string.xmpp_host), chat.getStringExtra("toUid"));
		} finally {
			System.clearProperty("amap.latitude");
			System.clearProperty("amap.longitude");
		}
	}
}
