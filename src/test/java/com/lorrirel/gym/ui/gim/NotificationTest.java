/*
 * Checks the notifications raised for incoming messages, found by the sender's uid as tag and 111
 * as id. A type 1 message must point to AddUserMsgDetailActivity with the sender's uid. After
 * befriending, a type 7 message must carry the auto-cancel flag and point to the conversation,
 * which lists that message last.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.msg.AddUserMsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Incoming messages notify; the notification opens the screen of the message's type and goes when tapped. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends ServerTest {

	/**
	 * Polls until the notification under this tag matches text, since a later message from the
	 * same sender replaces an earlier notification under the same tag and id. It then reads the
	 * notification again to return it.
	 */
	private static Notification notification(String tag, String text) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		TestServer.until(() -> {
			Notification shown = shadowOf(manager).getNotification(tag, 111);
			return shown != null && text.equals(shadowOf(shown).getContentText().toString());
		});
		return shadowOf(manager).getNotification(tag, 111);
	}

	@Test
	public void notificationsOpenTheFriendRequestAndTheConversation() throws Exception {
		ChatFriend friend = new ChatFriend();
		String me = ChatFriend.loginApp();

		friend.send(me, 1, "想加你为好友");
		// The content intent is never fired; its saved intent is inspected instead.
		Intent request = shadowOf(notification(friend.uid, "想加你为好友").contentIntent).getSavedIntent();
		assertEquals(AddUserMsgDetailActivity.class.getName(), request.getComponent().getClassName());
		assertEquals(friend.uid, request.getStringExtra(AddUserMsgDetailActivity.uidExtra));
		assertEquals("1", request.getStringExtra(AddUserMsgDetailActivity.rfIdExtra));

		// The chat message is sent only after befriending, unlike the type 1 request above.
		friend.befriend();
		friend.send(me, 7, "hello");
		Notification chat = notification(friend.uid, "hello");
		assertTrue((chat.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opened = shadowOf(chat.contentIntent).getSavedIntent();
		assertEquals(friend.jid(), opened.getStringExtra("toUid"));
		MsgTabChatActivity conversation = Robolectric.buildActivity(MsgTabChatActivity.class, opened).setup().get();
		ListView list = (ListView) conversation.findViewById(R.id.list);
		// The last message row index is the count minus headers minus one; for example, 3 rows
		// with 1 header gives index 1.
		assertEquals("hello", ConversationTest.shown(list, list.getCount() - list.getHeaderViewsCount() - 1));
		friend.leave();
	}
}
