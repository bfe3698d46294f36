/*
 * Seeds exercise records both in the local database (saveLocal, marked not uploaded) and on the
 * test server (ServerHooks.keepRecord), then opens the records screen in three uses: another
 * user's records, the current user's merged list with type filtering and long-press delete, and a
 * plan view limited by time window and type. Each check compares the records' type labels or
 * fields in list order.
 */
package com.lorrirel.gym.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.point.Coordinate;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.beans.point.MoveStatus;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.dao.MovePointDao;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Exercise records: the local ones and the server's, by month and sport type; delete; another user's plan records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends ServerTest {

	static final long DAY = 24L * 3600 * 1000;
	/**
	 * Three points, longitude then latitude, plus a third, rising value; the last point's latitude
	 * is the end marker's in RecordDetailsTest.
	 */
	static final String ROUTE = "[[116.300,39.900,0],[116.302,39.901,60000],[116.305,39.903,120000]]";

	/** A finished record as the sport tab keeps it (MainTab1Activity.saveRecord), not yet uploaded. */
	static void saveLocal(String uid, long start, int type, double km) {
		MovePoint point = new MovePoint();
		point.setCoordinates(new ArrayList<Coordinate>(Arrays.asList(new Coordinate(116.3, 39.9, 0.0),
				new Coordinate(116.31, 39.91, 0.0))));
		// Every local record lasts 1800 s, half an hour, so the speed is km × 2 km/h, and the heat
		// is set to 60 per km.
		point.setTime(1800 * 1000);
		point.setSpeed(km * 2);
		point.setProvider("gps");
		point.setDistance(km);
		point.setPointStatus(MoveStatus.notUploaded);
		point.setHeat(km * 60);
		point.setMoveType(type);
		point.setPace("7'30\"");
		// uid must be numeric for Long.valueOf, which is why other ids are built as "9" + uid.
		point.setSendUId(Long.valueOf(uid));
		point.setExerciseTime(start);
		new MovePointDao(app()).insertPoint(point);
	}

	static List<String> types(RecordsActivity screen) {
		List<String> types = new ArrayList<String>();
		for (Record record : screen.records) {
			types.add(record.getType());
		}
		return types;
	}

	@Test
	public void aFriendsRecordsScreenListsTheFriendsRecordsOnly() {
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = app().getUserPrefs().getUid();
		String other = "9" + uid;
		long now = System.currentTimeMillis();
		saveLocal(uid, now - 1000, 1, 3.2);
		saveLocal(other, now - 2000, 2, 12.5);
		// Clears the sport filter kept in the app, which an earlier filter click would otherwise
		// leave applied.
		app().setSportCheckType("");
		RecordsActivity friends = Robolectric.buildActivity(RecordsActivity.class,
				new Intent(app(), RecordsActivity.class).putExtra("USER_ID", other)).setup().get();
		// Only the other id's type 2 record is listed, not this user's.
		assertEquals(Arrays.asList("骑车"), types(friends));
	}

	@Test
	public void recordsSyncFilterAndDelete() {
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = app().getUserPrefs().getUid();
		long now = System.currentTimeMillis();
		saveLocal(uid, now - 1000, 1, 3.2);
		saveLocal(uid, now - 2000, 2, 12.5);
		String run = ServerHooks.keepRecord(uid, now - 40 * DAY, 1, 1500 * 1000, 4.0, ROUTE);
		String walk = ServerHooks.keepRecord(uid, now - 41 * DAY, 0, 900 * 1000, 1.0, ROUTE);

		RecordsActivity screen = Robolectric.buildActivity(RecordsActivity.class).setup().get();
		// the sync brings the server's records beside the local ones, newest first, month by month
		TestServer.until(() -> screen.records.size() == 4);
		// Four rows, newest first: the two local records (1 s and 2 s old), then the server's run
		// from 40 days ago and walk from 41 days ago.
		assertEquals(Arrays.asList("跑步", "骑车", "跑步", "走路"), types(screen));

		screen.findViewById(R.id.linearLayoutTopic).performClick();
		screen.filterPopup.getContentView().findViewById(R.id.radobtn_run).performClick();
		screen.filterPopup.getContentView().findViewById(R.id.sbtn_search).performClick();
		// The filter is stored as the type code "1", which leaves the two type 1 records.
		assertEquals("1", app().getSportCheckType());
		assertEquals(Arrays.asList("跑步", "跑步"), types(screen));

		// a long press on the synced run deletes it on the server (by its server id), then here
		ListView list = (ListView) screen.findViewById(R.id.pdsl_records);
		// Position 2 is the second row of the filtered list, the synced run, because positions
		// start at 1 for the first row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> screen.records.size() == 1);
		assertFalse(ServerHooks.serverHasRecord(run));
		assertTrue(ServerHooks.serverHasRecord(walk));

		// the next sync sends the ids of the uploaded rows: the one another install deleted goes here too
		ServerHooks.forgetRecord(walk);
		// Three rows are left after the delete; with the walk gone from the server and the filter
		// cleared, the new sync leaves the two local ones.
		app().setSportCheckType("");
		RecordsActivity again = Robolectric.buildActivity(RecordsActivity.class).setup().get();
		TestServer.until(() -> again.records.size() == 2);
		assertEquals(Arrays.asList("跑步", "骑车"), types(again));

		// another user's records for a plan come from the server, within the plan's days and type
		String other = "9" + uid;
		ServerHooks.keepRecord(other, now - 3 * DAY, 1, 1200 * 1000, 2.5, ROUTE);
		ServerHooks.keepRecord(other, now - 3 * DAY, 0, 1200 * 1000, 1.5, ROUTE);
		ServerHooks.keepRecord(other, now - 30 * DAY, 1, 1200 * 1000, 6.0, ROUTE);
		ChatUser friend = new ChatUser();
		friend.setId(other);
		friend.setAccount("acc" + other);
		// The saved chat user supplies the account that the message button turns into the chat
		// address.
		new ChatUserDao(app()).save(friend);
		// A window of five days and type "1": of the three records above, only the 2.5 km type 1
		// one from three days ago fits, since another is type 0 and the 6.0 km one is 30 days old.
		Intent intent = new Intent(app(), RecordsActivity.class).putExtra("USER_ID", other)
				.putExtra("startTime", String.valueOf(now - 5 * DAY)).putExtra("endTime", String.valueOf(now))
				.putExtra("eType", "1");
		RecordsActivity plan = Robolectric.buildActivity(RecordsActivity.class, intent).setup().get();
		TestServer.until(() -> plan.records.size() == 1);
		assertEquals("2.5", plan.records.get(0).getDist());
		// a friend's records have the message button: it opens the chat with them
		plan.findViewById(R.id.imageViewTv_message).performClick();
		Intent chat = shadowOf(plan).getNextStartedActivity();
		assertEquals(MsgTabChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("acc" + other + "@xmpp.example", chat.getStringExtra("toUid"));
	}
}
