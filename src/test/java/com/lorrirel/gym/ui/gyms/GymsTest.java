/*
 * Tests the gym list tab, the gym detail, favourites, membership invitations and the route map
 * against the test server. The @Before method sets the system properties read as the device
 * position and city, and the @After method clears them, so each test starts from the same place
 * near gym "1". shown reads gym ids from the list's wrapped adapter. click taps a position whether
 * or not its row is laid out. invite calls the server's invite through the system class loader, as
 * the gym's side would.
 */
package com.lorrirel.gym.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.MainTab4Activity;
import com.lorrirel.gym.ui.global.AreaListMenuActivity;
import com.lorrirel.gym.ui.user.AccountTest;
import com.lorrirel.gym.ui.user.MyCollectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Gym list (tab 4), gym detail, favourites and membership, my favourite gyms. */
@RunWith(RobolectricTestRunner.class)
public class GymsTest extends ServerTest {

	@Before
	public void position() {
		// the device stands in Beijing's Dongcheng district, near the seeded gym "1"
		System.setProperty("amap.latitude", "39.9087");
		System.setProperty("amap.longitude", "116.3975");
		System.setProperty("amap.city", "北京市");
	}

	@After
	public void forget() {
		// Cleared after each test so the position does not carry over to other test classes.
		System.clearProperty("amap.latitude");
		System.clearProperty("amap.longitude");
		System.clearProperty("amap.city");
	}

	/** The gyms a pull-down list shows, in order. */
	static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		// Reading the wrapped adapter skips headers and footers; a null adapter yields an empty
		// list, so waits can poll before the list loads.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++) {
			names.add(((Gym) adapter.getWrappedAdapter().getItem(i)).getId());
		}
		return names;
	}

	private static void click(ListView list, int position) {
		// Passes the row view only if that many children are laid out, otherwise null, together
		// with the item id at that position.
		list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position,
				list.getItemIdAtPosition(position));
	}

	/** What the gym's side does: invite the user to join the gym. */
	private static void invite(String gid, String uid) {
		try {
			// The server's class comes from the system class loader, so its static invite(gid,
			// uid) is reached by reflection; any reflective failure is rethrown unchecked and
			// fails the test.
			ClassLoader.getSystemClassLoader().loadClass("gymserver.GymEndpoints")
					.getMethod("invite", String.class, String.class).invoke(null, gid, uid);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void gymListShowsNearestFirstSortsByScoreNarrowsByProvinceAndIsCached() {
		AccountTest.register(AccountTest.newName(), "secret1");
		MainTab4Activity tab = Robolectric.buildActivity(MainTab4Activity.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.xlv_tab4_list);
		TestServer.until(() -> shown(list).size() == 3);
		// Nearest first from the set position: gyms 1, 2, 3.
		assertEquals(List.of("1", "2", "3"), shown(list));
		// a row's gym picture loads in place of the placeholder
		ImageView picture = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
				.findViewById(R.id.img_head);
		// A row made straight from the wrapped adapter is watched until its image is a bitmap that
		// differs from the default image.
		Bitmap placeholder = ((BitmapDrawable) tab.getResources().getDrawable(R.drawable.sys_default_img)).getBitmap();
		TestServer.until(() -> picture.getDrawable() instanceof BitmapDrawable
				&& !((BitmapDrawable) picture.getDrawable()).getBitmap().sameAs(placeholder));

		// sort popup: by score
		tab.findViewById(R.id.linearLayoutTopic).performClick();
		// The sort popup is a PopupWindow, found as the latest one shown in the app.
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		((RadioButton) popup.findViewById(R.id.radobtn_score)).setChecked(true);
		popup.findViewById(R.id.sbtn_search).performClick();
		// Sorting by score puts gym "2" first, giving 2, 1, 3.
		TestServer.until(() -> shown(list).get(0).equals("2"));
		assertEquals(List.of("2", "1", "3"), shown(list));

		// area: Beijing, all its cities
		tab.findViewById(R.id.linearLayoutTopic).performClick();
		popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.sll_area).performClick();
		Intent areaIntent = shadowOf(tab).getNextStartedActivityForResult().intent;
		AreaListMenuActivity area = Robolectric.buildActivity(AreaListMenuActivity.class, areaIntent).setup().get();
		// Province row 1 and city row 0 choose Beijing with all its cities, which finishes the
		// area screen; its result is relayed and the popup shows the choice.
		click((ListView) area.findViewById(R.id.list_province), 1);
		click((ListView) area.findViewById(R.id.list_city), 0);
		assertTrue(area.isFinishing());
		shadowOf(tab).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		assertEquals("北京市-全省市", ((TextView) popup.findViewById(R.id.tv_search_area)).getText().toString());
		popup.findViewById(R.id.sbtn_search).performClick();
		TestServer.until(() -> shown(list).size() == 2);
		// Gym "3" drops out, leaving 2 and then 1 in score order.
		assertEquals(List.of("2", "1"), shown(list));

		// pull to refresh keeps the choice; there is no second page
		tab.onRefresh();
		TestServer.until(() -> shown(list).size() == 2);
		tab.onLoadMore();
		assertEquals(tab.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

		// a row opens the gym's detail
		click(list, ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount());
		assertEquals("2", shadowOf(tab).getNextStartedActivity().getStringExtra("gid"));

		// the next start shows the cached list before the server answers
		MainTab4Activity again = Robolectric.buildActivity(MainTab4Activity.class).create().get();
		assertEquals(List.of("2", "1"), shown((ListView) again.findViewById(R.id.xlv_tab4_list)));
	}

	@Test
	public void aGymWithNoScoreIsListedWithoutOne() {
		Gym gym = new Gym();
		gym.setName("新馆");
		gym.setScore("");
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty score string hides the row's score view; the adapter gets a null third argument
		// and the row gets no parent.
		View row = new com.lorrirel.gym.adapter.gym.GymListAdapter(screen, new ArrayList<Gym>(List.of(gym)), null)
				.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.tv_gymscore).getVisibility());
	}

	@Test
	public void gymDetailShowsTheGymTogglesFavouriteAndAcceptsAnInvitation() {
		AccountTest.register(AccountTest.newName(), "secret1");
		// The gym's side invites the user before the detail opens, so the detail shows the option
		// row to accept.
		invite("1", app().getUserPrefs().getUid());
		GymDetailActivity detail = Robolectric.buildActivity(GymDetailActivity.class,
				new Intent(app(), GymDetailActivity.class).putExtra("gid", "1")).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.tv_gymname);
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("东城力健身馆", name.getText().toString());
		assertEquals("北京市东城区东长安街1号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
		// Gym "1" shows two combos, two coach heads and at least four member heads.
		assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_combos)).getChildCount());
		// the seeded coaches' and members' heads
		assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_coachalbums)).getChildCount());
		assertTrue(((android.view.ViewGroup) detail.findViewById(R.id.ll_studentalbums)).getChildCount() >= 4);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_option).getVisibility());

		ShadowToast.reset();
		// The collect toggle adds the gym to favourites and shows a success toast.
		detail.findViewById(R.id.stgb_collect).performClick();
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// Accepting hides the option row. A reopened detail shows sbtn_gym_loginout and no option
		// row, so the membership was kept by the server.
		detail.findViewById(R.id.sbtn_gym_agree).performClick();
		TestServer.until(() -> detail.findViewById(R.id.ll_option).getVisibility() == View.GONE);
		GymDetailActivity reopened = Robolectric.buildActivity(GymDetailActivity.class,
				new Intent(app(), GymDetailActivity.class).putExtra("gid", "1")).setup().get();
		TestServer.until(() -> reopened.findViewById(R.id.sbtn_gym_loginout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, reopened.findViewById(R.id.ll_option).getVisibility());
	}

	@Test
	public void myFavouritesListTheFavouredGymsAndOpenTheirDetail() {
		AccountTest.register(AccountTest.newName(), "secret1");
		// Favourites are added in the order 3 then 2, and the list must show them in that order.
		for (String gid : new String[] { "3", "2" }) {
			GymDetailActivity detail = Robolectric.buildActivity(GymDetailActivity.class,
					new Intent(app(), GymDetailActivity.class).putExtra("gid", gid)).setup().get();
			TestServer.until(() -> ((TextView) detail.findViewById(R.id.tv_gymname)).getText().length() > 0);
			ShadowToast.reset();
			detail.findViewById(R.id.stgb_collect).performClick();
			TestServer.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.xlv_collect_list);
		TestServer.until(() -> shown(list).size() == 2);
		assertEquals(List.of("3", "2"), shown(list));
		// The header count plus one is the second data row, gym "2".
		click(list, ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() + 1);
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(GymDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("gid"));
	}

	private static GymDetailMapActivity route(String gid) {
		// Opens the detail, taps the address row, builds the map from the started intent and idles
		// the main looper so queued main-thread work runs before the map is read.
		GymDetailActivity detail = Robolectric.buildActivity(GymDetailActivity.class,
				new Intent(app(), GymDetailActivity.class).putExtra("gid", gid)).setup().get();
		TestServer.until(() -> ((TextView) detail.findViewById(R.id.tv_gymname)).getText().length() > 0);
		detail.findViewById(R.id.sll_address).performClick();
		GymDetailMapActivity route = Robolectric.buildActivity(GymDetailMapActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return route;
	}

	@Test
	public void routeFromTheDetailGoesByBusDriveOrWalkAndMarksBothEndsWhenNoBusGoes() {
		AccountTest.register(AccountTest.newName(), "secret1");
		GymDetailMapActivity route = route("2");
		com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) route.findViewById(R.id.mv_showpoint)).getMap();
		// For gym "2" there is one polyline, from the set latitude 39.9087 to 39.9219, about 4000
		// metres long (within 300).
		assertEquals(1, map.getPolylines().size());
		List<com.amap.api.maps.model.LatLng> line = map.getPolylines().get(0).getPoints();
		float[] metres = new float[1];
		android.location.Location.distanceBetween(line.get(0).latitude, line.get(0).longitude,
				line.get(1).latitude, line.get(1).longitude, metres);
		assertEquals(39.9087, line.get(0).latitude, 1e-6);
		assertEquals(39.9219, line.get(1).latitude, 1e-6);
		assertEquals(4000, metres[0], 300);
		// Switching to walking still leaves one line on the map.
		route.findViewById(R.id.imagebtn_roadsearch_tab_walk).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, map.getPolylines().size());

		// the gym within walking distance: no bus goes, both ends are marked
		route = route("1");
		map = ((com.amap.api.maps.MapView) route.findViewById(R.id.mv_showpoint)).getMap();
		// Gym "1" is close by, so there is no line: the two markers are the gym and the user's
		// position, and btn_layout is hidden.
		assertEquals(0, map.getPolylines().size());
		assertEquals(List.of("东城力健身馆", "我的位置"), List.of(map.getMarkers().get(0).getTitle(), map.getMarkers().get(1).getTitle()));
		assertEquals(View.GONE, route.findViewById(R.id.btn_layout).getVisibility());

		// no network: the search fails with the network code
		shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With no active network, the driving search fails and shows the network error toast.
		route.findViewById(R.id.imagebtn_roadsearch_tab_driving).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}
}
