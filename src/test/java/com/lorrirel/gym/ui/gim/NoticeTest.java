/*
 * Checks the notices a user gets from others, reached from the first row of the contacts tab. Two
 * ChatFriends send type 1 and type 2 messages, and the friend also sends a subscribe presence. The
 * test accepts the request in a dialog, then watches the friend's own connection for the app
 * user's presences. It then opens the other notice's detail screen and deletes it, checking both
 * the list and the store.
 */
package com.lorrirel.gym.ui.gim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.ui.gim.MyNoticeActivity;
import com.lorrirel.gym.ui.gim.ui.gim.SystemNoticeDetailActivity;
import com.lorrirel.gym.ui.gim.ui.gim.TabContacterMainActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Friend notices from the contacts tab: accept a friend request; open a plan notice and delete it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends ServerTest {

	private static int stored(String uid) {
		// Counts the stored system messages addressed to uid; the test polls it to know both
		// notices have landed.
		return SysMessageDao.getInstance(app()).listByToId(uid).size();
	}

	@Test
	public void acceptsAFriendRequestAndDeletesANotice() throws Exception {
		ChatFriend friend = new ChatFriend();
		ChatFriend planner = new ChatFriend();
		String me = ChatFriend.loginApp();
		String myUid = app().getUserPrefs().getUid();
		// The collector is created before the request is sent, so no presence answering it can be
		// missed.
		PacketCollector presences = friend.client.createPacketCollector(new PacketTypeFilter(Presence.class));
		Presence request = new Presence(Presence.Type.subscribe);
		request.setTo(me + "@xmpp.example");
		friend.client.sendPacket(request);
		friend.send(me, 1, "想加你为好友");
		planner.send(me, 2, "约你跑步");
		// Messages are stored asynchronously, so the screens are only built once both rows exist.
		TestServer.until(() -> stored(myUid) == 2);

		TabContacterMainActivity contacts = Robolectric.buildActivity(TabContacterMainActivity.class).setup().get();
		ListView recent = (ListView) contacts.findViewById(R.id.pdsl_invite_list);
		shadowOf(recent).performItemClick(0);
		Intent opened = shadowOf(contacts).getNextStartedActivity();
		MyNoticeActivity notices = Robolectric.buildActivity(MyNoticeActivity.class, opened).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.my_notice_list);
		assertEquals(2, list.getCount());

		// The list order of the two notices is not fixed. asked is the row holding the friend
		// request text (0 or 1), and 1 - asked is the other row.
		int asked = "想加你为好友".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.new_content)).getText().toString()) ? 0 : 1;
		shadowOf(list).performItemClick(asked);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting posts work to the main looper, and idling runs it so the answer presences are
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		String fromMe = me + "@xmpp.example";
		boolean subscribed = false, subscribe = false;
		// Loops until both a subscribed and a subscribe presence have come from the app user, in
		// any order. startsWith also matches a full address that carries a resource, and presences
		// from others are skipped. Each wait lasts up to 20000 ms, and a null result fails the
		// test.
		while (!(subscribed && subscribe)) {
			Presence presence = (Presence) presences.nextResult(20000);
			if (presence == null) {
				throw new AssertionError("no answer to the friend request");
			}
			if (presence.getFrom().startsWith(fromMe)) {
				subscribed |= presence.getType() == Presence.Type.subscribed;
				subscribe |= presence.getType() == Presence.Type.subscribe;
			}
		}

		shadowOf(list).performItemClick(1 - asked);
		Intent detail = shadowOf(notices).getNextStartedActivity();
		SystemNoticeDetailActivity shown = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detail).setup().get();
		assertEquals("约你跑步", ((TextView) shown.findViewById(R.id.notice_content)).getText().toString());
		shown.findViewById(R.id.buttonDelete).performClick();
		// Feeding the detail screen's result back lets the notices screen refresh, so one row is
		// left both on screen and in the store.
		shadowOf(notices).receiveResult(detail, shadowOf(shown).getResultCode(), null);
		assertEquals(1, list.getCount());
		assertEquals(1, stored(myUid));
		friend.leave();
		planner.leave();
	}
}
