/*
 * Creates a user with one server-side record, opens it from the records list and checks what the
 * detail screen draws: the figures, the start and end markers, the route polyline, a detail loaded
 * only from the server, the timed replay and the shared picture.
 */
package com.lorrirel.gym.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One record: its numbers and route, the replay along the route, and the shared picture. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailsTest extends ServerTest {

	/** Opens the newest of the user's records from the records list, as a tap does. */
	static RecordDetailsActivity openFirstRecord() {
		RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
		TestServer.until(() -> !records.records.isEmpty());
		ListView list = (ListView) records.findViewById(R.id.pdsl_records);
		// Position and id 1 are clicked; the test relies on that row being the newest record.
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		Intent next = shadowOf(records).getNextStartedActivity();
		RecordDetailsActivity detail = Robolectric.buildActivity(RecordDetailsActivity.class, next).setup().get();
		// Runs what the screen posted to the main looper while starting, so its views and map are
		// filled before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	static String newRunOnServer() {
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = app().getUserPrefs().getUid();
		// Type 1, started an hour ago, 1500 s (25 minutes) long over 4.0 km, on the three-point
		// route.
		return ServerHooks.keepRecord(uid, System.currentTimeMillis() - 3600 * 1000, 1, 1500 * 1000, 4.0, RecordsTest.ROUTE);
	}

	static String text(RecordDetailsActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	static List<String> markers(RecordDetailsActivity detail) {
		List<String> titles = new ArrayList<String>();
		for (Marker marker : detail.aMap.getMarkers()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}

	@Test
	public void detailShowsTheNumbersAndTheRoute() {
		String rid = newRunOnServer();
		RecordDetailsActivity detail = openFirstRecord();
		assertEquals("00:25:00", text(detail, R.id.tv_time));
		assertEquals("4.00", text(detail, R.id.tv_distance));
		assertEquals("大卡\n240", text(detail, R.id.tv_heat));
		// 4.0 km in 25/60 h is 9.60 km/h, and 25 min over 4.0 km is a pace of 6.25 min/km; the
		// heat above is 4.0 × 60 = 240.
		assertEquals("速度(km/h)\n 9.60", text(detail, R.id.tv_speed));
		assertEquals("配速(min/km)\n 6.25", text(detail, R.id.tv_kmh));
		assertEquals(List.of("起点", "终点"), markers(detail));
		assertEquals(3, detail.aMap.getPolylines().get(0).getPoints().size());
		// The end marker sits on the last route point.
		assertEquals(39.903, detail.aMap.getMarkers().get(1).getPosition().latitude, 1e-9);

		// a record with no local track comes from the server
		Intent intent = new Intent(app(), RecordDetailsActivity.class).putExtra("id", "0").putExtra("rid", rid)
				.putExtra("uid", app().getUserPrefs().getUid()).putExtra("canShare", "yes");
		// An id of "0" with a server rid means there is no local track, so the route is fetched
		// and routePoints fills asynchronously; the distance comes out formatted differently from
		// the local one.
		RecordDetailsActivity remote = Robolectric.buildActivity(RecordDetailsActivity.class, intent).setup().get();
		TestServer.until(() -> !remote.routePoints.isEmpty());
		assertEquals("4.0 ", text(remote, R.id.tv_distance));
		assertEquals(116.305, remote.routePoints.get(2).longitude, 1e-9);
	}

	@Test
	public void replayWalksTheSeekBarAlongTheRoute() {
		newRunOnServer();
		RecordDetailsActivity detail = openFirstRecord();
		Button replay = (Button) detail.findViewById(R.id.btn_replay);
		SeekBar bar = (SeekBar) detail.findViewById(R.id.process_bar);
		replay.performClick();
		assertEquals("停止", replay.getText().toString().trim());
		// After 100 ms the replay has drawn one point; two more seconds reach all three.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, bar.getProgress());
		assertEquals(1, detail.replayPoints.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(3, bar.getProgress());
		assertEquals("回放", replay.getText().toString().trim());
		assertEquals(3, detail.aMap.getPolylines().get(0).getPoints().size());
	}

	@Test
	public void shareSendsThePictureOfMapDataAndDate() {
		newRunOnServer();
		RecordDetailsActivity detail = openFirstRecord();
		// The count is taken first so that only the entry added by this click is checked.
		int before = OnekeyShare.getShared().size();
		detail.findViewById(R.id.sbtn_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<OnekeyShare> shared = OnekeyShare.getShared();
		assertEquals(before + 1, shared.size());
		Bitmap picture = shared.get(before).getViewToShare();
		assertEquals(480, picture.getWidth());
		assertEquals(800, picture.getHeight());
		assertTrue(shared.get(before).getTitleUrl().endsWith("/sport/app/shareDownload.html"));
	}
}
