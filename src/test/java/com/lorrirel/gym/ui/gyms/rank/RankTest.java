/*
 * Ranks two befriended users by the distance of one record each and walks the rank screen's tabs.
 * registerWithWalk switches to a freshly registered user and stores one record for them on the
 * server, so whoever registers last is the current user the screen ranks for. The test checks the
 * distance tab, a row click, the run and energy tabs, and finally that a screen destroyed while a
 * background task blocks the AsyncTask queue survives the reply that arrives afterwards.
 */
package com.lorrirel.gym.ui.gyms.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.rank.FriendsRank;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

/** Friends ranked by the distance of their records. */
@RunWith(RobolectricTestRunner.class)
public class RankTest extends ServerTest {

	/**
	 * Two route points, longitude then latitude, each with a third, rising value.
	 */
	static final String ROUTE = "[[116.3,39.9,0],[116.31,39.91,60000]]";

	static String registerWithWalk(double km) {
		// the register screen waits for a user id: the previous user's must be gone
		((RememberApplication) RuntimeEnvironment.getApplication()).destroyLogin();
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = ((RememberApplication) RuntimeEnvironment.getApplication()).getUserPrefs().getUid();
		// The record is type 0 and lasts one hour (3600 × 1000 ms); the run tab later finds
		// nothing to rank because neither user has a run record.
		ServerHooks.keepRecord(uid, System.currentTimeMillis(), 0, 3600 * 1000, km, ROUTE);
		return uid;
	}

	@Test
	public void friendsAreRankedByDistance() {
		String friend = registerWithWalk(5.5);
		// Registered second, this user stays logged in: 5.5 km beats 3.0 km, so the friend is
		// first and this user second of two.
		String me = registerWithWalk(3.0);
		ServerHooks.befriend(me, friend);

		RankMainActivity screen = Robolectric.buildActivity(RankMainActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_rank1);
		TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("我的排名：第2名（共2人）", ((TextView) screen.findViewById(R.id.tv_showrank)).getText().toString());
		FriendsRank first = (FriendsRank) list.getAdapter().getItem(0);
		assertEquals(friend, first.getId());
		assertEquals("1", first.getRank());

		list.getOnItemClickListener().onItemClick(list, null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OtherUserDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(friend, next.getStringExtra("USER_ID"));

		// the run tab: no run records, no rank
		screen.getActionBar().selectTab(screen.getActionBar().getTabAt(1));
		// Each tab has its own tv_showrank, so it is found through the list's parent rather than
		// the activity, whose lookup could return the first tab's view.
		TestServer.until(() -> screen.findViewById(R.id.lv_rank2) != null
				&& "您没有任何跑步记录，无法参加排名".equals(((TextView) ((android.view.View) screen.findViewById(R.id.lv_rank2)
						.getParent()).findViewById(R.id.tv_showrank)).getText().toString()));

		// the energy tab ranks by the kcal of all records
		screen.getActionBar().selectTab(screen.getActionBar().getTabAt(3));
		TestServer.until(() -> screen.findViewById(R.id.lv_rank4) != null
				&& ((ListView) screen.findViewById(R.id.lv_rank4)).getAdapter() != null
				&& ((ListView) screen.findViewById(R.id.lv_rank4)).getAdapter().getCount() == 2);
		FriendsRank mine = (FriendsRank) ((ListView) screen.findViewById(R.id.lv_rank4)).getAdapter().getItem(1);
		assertEquals(me, mine.getId());
		// 3.0 km at 60 kcal per km gives 180.00.
		assertEquals("180.00", mine.getValue());

		// the screen is left while its first request waits: the late reply finds no tab to fill
		CountDownLatch held = new CountDownLatch(1);
		boolean[] done = { false };
		// Blocks the default serial executor until the latch opens, so tasks started with
		// execute() in the meantime queue behind it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				try {
					held.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return null;
			}
		}.execute();
		Robolectric.buildActivity(RankMainActivity.class).setup().pause().stop().destroy();
		held.countDown();
		// Queued after everything above, its onPostExecute runs only once the earlier tasks are
		// done, which is what the wait below relies on.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}

			@Override
			protected void onPostExecute(Void none) {
				done[0] = true;
			}
		}.execute();
		TestServer.until(() -> done[0]);
	}
}
