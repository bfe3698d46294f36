/*
 * Sends twelve messages from the conversation screen and reopens it to check that older messages
 * load through the list header. It then opens the history screen, pages between its two pages and
 * deletes everything. page() joins the contents of the history rows in the order shown.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.gim.ui.gim.TabChatHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paged history: the conversation's older pages, and the chat history (pages of 10, older and newer, delete all). */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest extends ServerTest {

	private static String page(TabChatHistoryActivity history) {
		ListView list = (ListView) history.findViewById(R.id.listViewHistory);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			shown.append(((MsgChat) list.getItemAtPosition(i)).getContent()).append(' ');
		}
		return shown.toString().trim();
	}

	@Test
	public void pagesBackAndForthAndDeletesAll() throws Exception {
		ChatFriend friend = new ChatFriend();
		// The app login comes after the friend is created, and befriend comes after the login,
		// since befriend stores the friend under the logged-in user's uid.
		ChatFriend.loginApp();
		friend.befriend();
		MsgTabChatActivity chat = ConversationTest.open(friend);
		for (int i = 1; i <= 12; i++) {
			((EditText) chat.findViewById(R.id.edit)).setText("m" + i);
			chat.findViewById(R.id.btnSend).performClick();
			// The short sleep keeps the twelve send times apart, so their order is unambiguous.
			Thread.sleep(2);
		}
		// the conversation shows the latest page; its header loads the older ones
		ListView reopened = (ListView) ConversationTest.open(friend).findViewById(R.id.list);
		// One header row plus the latest page of ten; clicking the header loads the two older
		// messages, making 13 with m1 first.
		assertEquals(1 + 10, reopened.getCount());
		reopened.getAdapter().getView(0, null, reopened).performClick();
		assertEquals(1 + 12, reopened.getCount());
		assertEquals("m1", ConversationTest.shown(reopened, 0));

		chat.findViewById(R.id.buttonChatHistory).performClick();
		Intent opened = shadowOf(chat).getNextStartedActivity();
		TabChatHistoryActivity history = Robolectric.buildActivity(TabChatHistoryActivity.class, opened).setup().get();

		assertEquals("与" + friend.name + "的聊天记录", ((TextView) history.findViewById(R.id.ivTitleName)).getText().toString());
		// Twelve messages at ten per page make two pages, and the history opens on the newest ten,
		// m3 to m12.
		assertEquals("2", ((TextView) history.findViewById(R.id.textViewPage)).getText().toString());
		assertEquals("m3 m4 m5 m6 m7 m8 m9 m10 m11 m12", page(history));
		// The right arrow moves to the older page 2, which holds the remaining m1 and m2.
		history.findViewById(R.id.imageViewRight).performClick();
		assertEquals("2", ((TextView) history.findViewById(R.id.editTextPage)).getText().toString());
		assertEquals("m1 m2", page(history));
		history.findViewById(R.id.imageViewLeft).performClick();
		assertEquals("m3 m4 m5 m6 m7 m8 m9 m10 m11 m12", page(history));

		history.findViewById(R.id.buttonDelete).performClick();
		assertTrue(history.isFinishing());
		assertEquals(0, MessageDao.getInstance(history).countChatsByFriend(friend.uid));
		friend.leave();
	}
}
