/*
 * Checks system messages of type 10 sent to the app user. The notification for the first message
 * must open MsgTabSystemChatActivity. Once two messages are stored, the screen built from that
 * intent lists both. The long-press menu copies the first row to the clipboard and deletes it, in
 * the list and in the store. The back button then finishes the screen.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabSystemChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** System messages (type 10): the notification opens them; copy, delete, close. */
@RunWith(RobolectricTestRunner.class)
public class SystemChatTest extends ServerTest {

	/** The intent the latest notification from the sender starts. */
	static Intent notified(String fromUid) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the polling lambda keep the notification it found, since a
		// lambda can only capture effectively final locals.
		Notification[] found = new Notification[1];
		TestServer.until(() -> {
			found[0] = shadowOf(manager).getNotification(fromUid, 111);
			return found[0] != null;
		});
		return shadowOf(found[0].contentIntent).getSavedIntent();
	}

	private static int countStored(String fromUid) {
		// Counts the chats stored for this sender; the test polls it and checks it after deletion.
		return MessageDao.getInstance(app()).countChatsByFriend(fromUid);
	}

	@Test
	public void notificationOpensTheSystemMessagesToCopyDeleteAndClose() throws Exception {
		ChatFriend sender = new ChatFriend();
		String me = ChatFriend.loginApp();
		sender.send(me, 10, "first notice");
		Intent opened = notified(sender.uid);
		assertEquals(MsgTabSystemChatActivity.class.getName(), opened.getComponent().getClassName());
		sender.send(me, 10, "second notice");
		// The screen is built only once both messages are stored, so its list starts with two
		// rows.
		TestServer.until(() -> countStored(sender.uid) == 2);

		MsgTabSystemChatActivity screen = Robolectric.buildActivity(MsgTabSystemChatActivity.class, opened).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.chat_list);
		assertEquals(2, list.getCount());
		// This list has no header rows, so position 0 is the first message; menu item 0 copies it.
		ConversationTest.longPressAndChoose(list, 0, 0);
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("first notice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Item 1 deletes the same row, dropping both the list and the store to one.
		ConversationTest.longPressAndChoose(list, 0, 1);
		assertEquals(1, list.getCount());
		assertEquals(1, countStored(sender.uid));

		screen.findViewById(R.id.title_back).performClick();
		assertTrue(screen.isFinishing());
		sender.leave();
	}
}
