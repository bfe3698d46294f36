/*
 * Seeds two members' positions through the backend, places the app user near them with system
 * properties, then checks the nearby list, the sex filter and the profile opened by a tap. shown()
 * reads the member uids between the list's headers and footers, and every wait polls it until the
 * server-backed list matches.
 */
package com.lorrirel.gym.ui.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.Peer;
import com.lorrirel.gym.Started;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** People near the stand-in location: the list, the sex filter, a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFriendsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void noFix() {
		// Clearing the position properties after each test keeps later tests from inheriting a
		// fixed location.
		System.clearProperty("amap.latitude");
		System.clearProperty("amap.longitude");
	}

	private static List<String> shown(ListView list) {
		List<String> uids = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Header and footer rows are skipped, and a missing adapter yields an empty list instead
		// of a NullPointerException.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			uids.add(((NearbyUser) adapter.getItem(i)).getUid());
		}
		return uids;
	}

	@Test
	public void peopleNearbyAreListedFilteredBySexAndOpenTheirProfile() {
		// two seeded members (511 male, 512 female) report their places, a few hundred metres apart
		Peer.login("member_zhao", "seed-511").call("androidNearPerson/nearPersonSave.do", "longitude", "121.4740", "latitude", "31.2310", "operationStatus", "0");
		Peer.login("member_qian", "seed-512").call("androidNearPerson/nearPersonSave.do", "longitude", "121.4760", "latitude", "31.2300", "operationStatus", "0");
		System.setProperty("amap.latitude", "31.2304");
		System.setProperty("amap.longitude", "121.4737");
		AccountTest.register(AccountTest.newName(), "secret1");

		NearbyFriendsActivity screen = Robolectric.buildActivity(NearbyFriendsActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.xlv_nearbyfriends_list);
		TestServer.until(() -> shown(list).contains("511") && shown(list).contains("512"));
		// 511 is about 70 m from the user's point and 512 about 220 m, so 511 leading fits a
		// nearest-first order.
		assertEquals("511", shown(list).get(0));

		screen.findViewById(R.id.linearLayoutTopic).performClick();
		View filter = screen.popupWindow.getContentView();
		// The radio button picked here keeps 511 and drops 512, the male member according to the
		// seed comment.
		filter.findViewById(R.id.radobtn_nan).performClick();
		filter.findViewById(R.id.sbtn_search).performClick();
		TestServer.until(() -> !shown(list).contains("512"));
		assertTrue(shown(list).contains("511"));
		assertFalse(shown(list).contains("512"));

		// Adapter positions include headers, so the header count is added to 511's index among the
		// members.
		int row = list.getHeaderViewsCount() + shown(list).indexOf("511");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
		Intent profile = Started.next(OtherUserDetailActivity.class);
		assertEquals("511", profile.getStringExtra("USER_ID"));
	}
}
