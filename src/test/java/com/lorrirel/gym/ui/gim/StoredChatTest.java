/*
 * Checks that a conversation survives its screen. A message is sent and an answer received, then
 * the first chat screen is destroyed. A fresh contacts tab must list the friend with the latest
 * text, and its row must open a new chat screen. That new screen must read both messages back with
 * their direction and friend id.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.gim.ui.gim.TabContacterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the chat stores (gym_msg_chat and gym_msg_sys rows) reads back: the contacts tab and a reopened conversation. */
@RunWith(RobolectricTestRunner.class)
public class StoredChatTest extends ServerTest {

	@Test
	public void contactsTabReopensTheStoredConversation() throws Exception {
		ChatFriend friend = new ChatFriend();
		String me = ChatFriend.loginApp();
		friend.befriend();
		ActivityController<MsgTabChatActivity> first = Robolectric.buildActivity(MsgTabChatActivity.class,
				ConversationTest.chatWith(friend)).setup();
		((EditText) first.get().findViewById(R.id.edit)).setText("hello");
		first.get().findViewById(R.id.btnSend).performClick();
		// Waits for the friend to get the message, so it is sent before the answer and keeps its
		// first place.
		friend.receive();
		friend.send(me, 7, "hi there");
		ListView live = (ListView) first.get().findViewById(R.id.list);
		TestServer.until(() -> live.getCount() - live.getHeaderViewsCount() == 2);
		// Destroying the first screen means the second screen can only show what was stored.
		first.pause().stop().destroy();

		TabContacterMainActivity contacts = Robolectric.buildActivity(TabContacterMainActivity.class).setup().get();
		ListView recent = (ListView) contacts.findViewById(R.id.pdsl_invite_list);
		// A single recent row, showing the friend's name and the last message of the conversation.
		assertEquals(1, recent.getCount());
		android.view.View row = recent.getAdapter().getView(0, null, recent);
		assertEquals(friend.name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("hi there", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
		shadowOf(recent).performItemClick(0);
		Intent opened = shadowOf(contacts).getNextStartedActivity();
		assertEquals(friend.jid(), opened.getStringExtra("toUid"));

		MsgTabChatActivity again = Robolectric.buildActivity(MsgTabChatActivity.class, opened).setup().get();
		ListView list = (ListView) again.findViewById(R.id.list);
		int header = list.getHeaderViewsCount();
		assertEquals(2, list.getCount() - header);
		MsgChat mine = (MsgChat) list.getItemAtPosition(header);
		MsgChat theirs = (MsgChat) list.getItemAtPosition(header + 1);
		assertEquals("hello", mine.getContent());
		// Send flag 1 marks the app user's own message, and 0 marks the received one.
		assertEquals(1, mine.getSendFlag());
		assertEquals("hi there", theirs.getContent());
		assertEquals(0, theirs.getSendFlag());
		// The friend id is the friend's uid as a number, for example "42" giving 42L.
		assertEquals(Long.parseLong(friend.uid), theirs.getFriendId());
		// the conversation lies in the app's own files, none of it on shared storage
		assertNull(new java.io.File(Environment.getExternalStorageDirectory(), "icqapp/db").list());
		friend.leave();
	}
}
