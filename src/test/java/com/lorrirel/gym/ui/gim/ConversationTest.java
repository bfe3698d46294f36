/*
 * Drives the one-to-one chat screen end to end against the test server, with a ChatFriend on the
 * other side. The static helpers build the chat intent, start MsgTabChatActivity, read a row's
 * text past any list headers and run the long-press menu. NotificationTest, StoredChatTest and
 * SystemChatTest reuse these helpers. The first test sends a message, receives an answer, deletes
 * a row and opens the friend's profile. The second test calls u() on the connection before
 * sending.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversation: send a text to the friend, see the friend's answer arrive live. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends ServerTest {

	/** As the friend's profile opens it (OtherUserDetailActivity, "send a message"). */
	static Intent chatWith(ChatFriend friend) {
		Intent intent = new Intent(app(), MsgTabChatActivity.class);
		intent.putExtra("toUid", friend.jid());
		intent.putExtra("fromUid", friend.uid);
		return intent;
	}

	static MsgTabChatActivity open(ChatFriend friend) {
		return Robolectric.buildActivity(MsgTabChatActivity.class, chatWith(friend)).setup().get();
	}

	static String shown(ListView list, int index) {
		// index counts message rows only, so adding the header count makes index 0 the first row
		// below any headers.
		return ((MsgChat) list.getItemAtPosition(index + list.getHeaderViewsCount())).getContent();
	}

	/** Long press on a message's text, then a menu item (copy 0, delete 1). */
	static void longPressAndChoose(ListView list, int row, int item) {
		// row is a list position, so callers pass the header count to reach the first message. The
		// long press opens a dialog, and its item is clicked in the latest dialog shown.
		list.getAdapter().getView(row, null, list).findViewById(R.id.tv_content).performLongClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
	}

	@Test
	public void sendsTextAndShowsTheAnswerLive() throws Exception {
		ChatFriend friend = new ChatFriend();
		String me = ChatFriend.loginApp();
		friend.befriend();
		MsgTabChatActivity chat = open(friend);

		((EditText) chat.findViewById(R.id.edit)).setText("hello");
		chat.findViewById(R.id.btnSend).performClick();
		JSONObject body = friend.receive();
		assertEquals("hello", body.getString("c"));
		assertEquals(0, body.getInt("h"));
		// Type 7 is the same one the friend uses for its answer below.
		assertEquals(7, body.getInt("e"));
		assertEquals(app().getUserPrefs().getUid(), body.getString("a"));
		// the chat login and the message went over TLS
		assertTrue(ConnectionManager.getInstance().getConnection().isUsingTLS());

		friend.send(me, 7, "hi there");
		ListView list = (ListView) chat.findViewById(R.id.list);
		// The answer arrives asynchronously, so poll until exactly two message rows are listed:
		// the sent one first, then the answer.
		TestServer.until(() -> list.getCount() - list.getHeaderViewsCount() == 2);
		assertEquals("hello", shown(list, 0));
		assertEquals("hi there", shown(list, 1));

		// Menu item 1 on the first message row deletes it, leaving only the answer.
		longPressAndChoose(list, list.getHeaderViewsCount(), 1);
		assertEquals(1, list.getCount() - list.getHeaderViewsCount());
		assertEquals("hi there", shown(list, 0));

		chat.findViewById(R.id.btnUserInfo).performClick();
		assertEquals(friend.uid, shadowOf(chat).getNextStartedActivity().getStringExtra("USER_ID"));
		// After the deletion, the first row is the friend's answer, so tapping its avatar must
		// open the friend's profile too.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_user_image).performClick();
		assertEquals(friend.uid, shadowOf(chat).getNextStartedActivity().getStringExtra("USER_ID"));
		friend.leave();
	}

	@Test
	public void sendingOfflineShowsTheNetworkErrorAndKeepsTheText() throws Exception {
		ChatFriend friend = new ChatFriend();
		ChatFriend.loginApp();
		MsgTabChatActivity chat = open(friend);
		org.a.a.az connection = ConnectionManager.getInstance().getConnection();
		connection.u();

		EditText input = (EditText) chat.findViewById(R.id.edit);
		input.setText("hello");
		ShadowToast.reset();
		chat.findViewById(R.id.btnSend).performClick();
		// The send failure toast appears during the click itself. The network error toast comes
		// later, hence the wait.
		assertEquals("信息发送失败", ShadowToast.getTextOfLatestToast());
		TestServer.until(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("hello", input.getText().toString());
		// the screen reconnects in the background: wait for it to end (logged in, or its failure toasted)
		TestServer.until(() -> connection.g() && (connection.d() != null || ShadowToast.shownToastCount() == 3));
		friend.leave();
	}
}
