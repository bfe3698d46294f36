/*
 * Covers a friend request from both ends. In the first test the app user receives a request sent
 * by a Peer over the HTTP API, opens it with the id taken from the message data, adds a remark
 * through the rename screen and accepts; then the local chat-user table and both server friend
 * lists are checked. The second test logs a plain XMPP client in as the asked user and checks that
 * the request arrives as a chat message whose JSON body names the asker and a request id the
 * message list also holds.
 */
package com.lorrirel.gym.ui.msg;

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
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.global.RenameDisplayNameActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A friend request opened from the message list: the asker's profile, a remark, accept. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void acceptingWithARemarkMakesFriendsOnBothSides() {
		AccountTest.register(AccountTest.newName(), "secret1");
		String me = ((RememberApplication) RuntimeEnvironment.getApplication()).getUserPrefs().getUid();
		Peer asker = Peer.register(AccountTest.newName(), "甲同学");
		// uid is the user being asked and loginUid the one asking.
		asker.call("androidFriend/friendRequestUpdate.do", "uid", me, "loginUid", asker.uid, "tempInfo", "hi");
		String inbox = asker.call("androidMessage/messageInfo.do", "uid", me);
		assertTrue(inbox, inbox.contains("\"message\":\"hi\""));
		// the list gives the request id as the message id (MessageItemClickListener)
		String rfId = inbox.replaceAll(".*\"id\":\"(\\d+)\",\"title\".*", "$1");

		// rfId is the run of digits captured just before "title"; the leading .* is greedy, so
		// with several messages the last one's id is taken, and with no match replaceAll would
		// return the whole reply.
		AddUserMsgDetailActivity screen = Robolectric.buildActivity(AddUserMsgDetailActivity.class, new Intent()
				.putExtra(AddUserMsgDetailActivity.uidExtra, asker.uid).putExtra(AddUserMsgDetailActivity.rfIdExtra, rfId)
				.putExtra(AddUserMsgDetailActivity.contentExtra, "hi")).setup().get();
		TextView name = screen.findViewById(R.id.tv_user_name);
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("甲同学", name.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_action).getVisibility());

		// the remark, through the menu's rename screen
		screen.findViewById(R.id.sbtn_action_menu).performClick();
		// Item 1 of the menu dialog leads to the rename screen.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent renameIntent = Started.next(RenameDisplayNameActivity.class);
		RenameDisplayNameActivity rename = Robolectric.buildActivity(RenameDisplayNameActivity.class, renameIntent).setup().get();
		((EditText) rename.findViewById(R.id.cedt_rename)).setText("老同学");
		rename.findViewById(R.id.sbtn_memo).performClick();
		// The two activities were built separately, so the rename screen's result is handed back
		// to the detail screen by hand.
		shadowOf(screen).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
		assertEquals("备注:老同学", ((TextView) screen.findViewById(R.id.tv_user_memo)).getText().toString());

		screen.findViewById(R.id.sbtn_accept).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test takes the action row going away as the sign that accepting has completed.
		TestServer.until(() -> screen.findViewById(R.id.ll_action).getVisibility() == View.GONE);

		boolean stored = false;
		for (ChatUser friend : new ChatUserDao(screen).getByLoginId(me)) {
			stored |= friend.getId().equals(asker.uid);
		}
		assertTrue(stored);
		assertTrue(asker.call("androidFriend/friendList.do", "uid", asker.uid).contains("\"id\":\"" + me + "\""));
		// Queried for this user's friends, the asker now appears under the remark.
		assertTrue(asker.call("androidFriend/friendList.do", "uid", me).contains("\"name\":\"老同学\""));
	}

	@Test
	public void aRequestReachesTheAskedUserAsAChatNotice() throws Exception {
		Peer asked = Peer.register(AccountTest.newName(), "乙");
		Peer asker = Peer.register(AccountTest.newName(), "甲");
		// A plain connection without TLS to the test chat host.
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection phone = new XMPPConnection(config);
		phone.connect();
		phone.login(asked.login, "secret9", "test");
		try {
			// The collector exists before the request is sent, so the notice cannot slip past it.
			PacketCollector notices = phone.createPacketCollector(new PacketTypeFilter(Message.class));
			asker.call("androidFriend/friendRequestUpdate.do", "uid", asked.uid, "loginUid", asker.uid, "tempInfo", "hi");
			// nextResult gives null after ten seconds, which makes the getBody call fail the test.
			Message notice = (Message) notices.nextResult(10000);
			JSONObject body = new JSONObject(notice.getBody());
			assertEquals(1, body.getInt("e"));
			assertEquals(asker.uid, body.getString("a"));
			assertTrue(asked.call("androidMessage/messageInfo.do", "uid", asked.uid)
					.contains("\"id\":\"" + body.getJSONObject("g").getString("rfId") + "\""));
		} finally {
			phone.disconnect();
		}
	}
}
